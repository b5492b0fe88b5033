/*
 * Adapts two no-argument callbacks to Function0 from one captured Object, where id 0 treats it as
 * a Function0 for BottomSheetAbout and any other id treats it as a SettingsItem.
 */
package io.lorvobex.movies.view.screens.settings;

import kotlin.jvm.functions.Function0;

public final class SettingsFunction0 implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int lambdaId;
    public final Object captured;

    public SettingsFunction0(Object captured, int lambdaId) {
        this.lambdaId = lambdaId;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The cast runs on each call, so a captured value of the wrong type fails only when the
        // callback is invoked.
        switch (this.lambdaId) {
            case 0:
                return SettingScreenKt.BottomSheetAbout$lambda$1((Function0) this.captured);
            default:
                return SettingsListKt.SettingsItemView$lambda$8$lambda$7((SettingsItem) this.captured);
        }
    }
}
