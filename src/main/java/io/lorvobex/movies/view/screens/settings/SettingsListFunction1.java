/*
 * Adapts two SettingsList bodies to Function1, each receiving the same captured List plus the
 * LazyListScope passed at call time, and lambdaId picks which body runs.
 */
package io.lorvobex.movies.view.screens.settings;

import androidx.compose.foundation.lazy.LazyListScope;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SettingsListFunction1 implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int lambdaId;
    public final List list;

    public SettingsListFunction1(List list, int lambdaId) {
        this.lambdaId = lambdaId;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        // An argument that is not a LazyListScope throws ClassCastException in either branch.
        switch (this.lambdaId) {
            case 0:
                return SettingsListKt.SettingsList$lambda$5$lambda$2(this.list, (LazyListScope) argument);
            default:
                return SettingsListKt.SettingsList$lambda$5$lambda$4(this.list, (LazyListScope) argument);
        }
    }
}
