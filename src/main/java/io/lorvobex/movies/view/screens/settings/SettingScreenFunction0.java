/*
 * Packages three no-argument callbacks that each take only a NavController as one Function0, and
 * lambdaId picks the SettingScreen$2$1 body for 0 or one of two SettingScreen$3 bodies.
 */
package io.lorvobex.movies.view.screens.settings;

import androidx.navigation.NavController;

import kotlin.jvm.functions.Function0;

public final class SettingScreenFunction0 implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int lambdaId;
    public final NavController navController;

    public SettingScreenFunction0(NavController navController, int lambdaId) {
        this.lambdaId = lambdaId;
        this.navController = navController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Id 1 goes to the lambda$0 body, while 2 and any other value go to the lambda$1 body.
        switch (this.lambdaId) {
            case 0:
                return SettingScreenKt$SettingScreen$2$1.invoke$lambda$2(this.navController);
            case 1:
                return SettingScreenKt$SettingScreen$3.invoke$lambda$9$lambda$6$lambda$0(this.navController);
            default:
                return SettingScreenKt$SettingScreen$3.invoke$lambda$9$lambda$6$lambda$1(this.navController);
        }
    }
}
