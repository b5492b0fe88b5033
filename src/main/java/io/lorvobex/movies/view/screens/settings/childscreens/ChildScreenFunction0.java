/*
 * Packages two no-argument callbacks from different settings screens that each need only a
 * NavController as one Function0, where id 0 runs the DownloadSettings body and any other id runs
 * the GeneralScreen body.
 */
package io.lorvobex.movies.view.screens.settings.childscreens;

import androidx.navigation.NavController;

import kotlin.jvm.functions.Function0;

public final class ChildScreenFunction0 implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int lambdaId;
    public final NavController navController;

    public ChildScreenFunction0(NavController navController, int lambdaId) {
        this.lambdaId = lambdaId;
        this.navController = navController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The id is read only inside invoke(), so an unexpected value never fails here and simply
        // selects the GeneralScreen body.
        switch (this.lambdaId) {
            case 0:
                return DownloadSettingsKt$DownloadSettings$1$1$1$1.DownloadSettings$lambda$7$lambda$2$lambda$1(this.navController);
            default:
                return GeneralScreenKt$GeneralScreen$1$1$1$1.m6751lambda3$lambda2$lambda1(this.navController);
        }
    }
}
