/*
 * Adapts three composable bodies to Function2 with the (Composer, Int) call shape, carrying one
 * captured value and a changed int that are fixed at construction.
 */
package io.lorvobex.movies.view.screens.settings;

import androidx.navigation.NavController;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsComposeFunction2 implements Function2 {
    // Selects which lambda body invoke() runs.
    public final int lambdaId;
    public final Object captured;
    /**
     * Passed unchanged to the body along with the Composer and the Int given at call time, and
     * invoke() never alters it.
     */
    public final int changed;

    public SettingsComposeFunction2(Object captured, int changed, int lambdaId) {
        this.lambdaId = lambdaId;
        this.captured = captured;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArgument, Object intArgument) {
        // Both casts throw ClassCastException if the caller passes other types, and a null
        // intArgument throws NullPointerException when it is unboxed.
        Composer composer = (Composer) composerArgument;
        int intValue = ((Integer) intArgument).intValue();
        // The captured type must match the id: 0 needs a Function0, 1 needs NavController, and any other id
        // needs a SettingsItem.
        switch (lambdaId) {
            case 0:
                return SettingScreenKt.BottomSheetAbout$lambda$2((Function0) this.captured, this.changed, composer, intValue);
            case 1:
                return SettingScreenKt.SettingScreen$lambda$5((NavController) this.captured, this.changed, composer, intValue);
            default:
                return SettingsListKt.SettingsItemView$lambda$9((SettingsItem) this.captured, this.changed, composer, intValue);
        }
    }
}
