/*
 * Wraps a NavController in a no-argument click action. Kind 0 runs navigateBack, and every other
 * kind falls out of the switch to navigate through a different screen helper.
 */
package io.lorvobex.movies.view.screens.downloads;

import androidx.navigation.NavController;

import kotlin.jvm.functions.Function0;

public final class DownloadScreenAction implements Function0 {
    public final int kind;
    public final NavController navController;

    public DownloadScreenAction(NavController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return DownloadScreenKt$DownloadScreen$2$1.navigateBack(navController);
            }
        }
        return DownloadScreenKt$DownloadScreen$3$1$1$1.navigate(navController);
    }
}
