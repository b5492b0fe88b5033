/*
 * Binds an index and a List at construction and passes both, index first, to a SettingsList body
 * on each invoke(), with no check on either value here.
 */
package io.lorvobex.movies.view.screens.settings;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class SettingsListItemFunction0 implements Function0 {
    public final List list;
    public final int index;

    public SettingsListItemFunction0(List list, int index) {
        this.list = list;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return SettingsListKt$SettingsList$1$1$1.invoke$lambda$1(this.index, list);
    }
}
