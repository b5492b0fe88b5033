/*
 * Adapts two no-argument callbacks over one MutableState to Function0, where id 0 runs a
 * SettingScreen$3 body and any other id runs HomeSettingsScreen$lambda$4.
 */
package io.lorvobex.movies.view.screens.settings;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class SettingScreenStateFunction0 implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int lambdaId;
    public final MutableState mutableState;

    public SettingScreenStateFunction0(MutableState mutableState, int lambdaId) {
        this.lambdaId = lambdaId;
        this.mutableState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both bodies receive the same state object, so two instances built with one state pass
        // that single object on.
        switch (this.lambdaId) {
            case 0:
                return SettingScreenKt$SettingScreen$3.invoke$lambda$9$lambda$6$lambda$2(this.mutableState);
            default:
                return SettingScreenKt.HomeSettingsScreen$lambda$4(this.mutableState);
        }
    }
}
