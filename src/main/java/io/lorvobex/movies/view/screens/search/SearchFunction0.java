/*
 * Packages two no-argument callbacks that each need only a NavController as one Function0 type,
 * and lambdaId picks the CcSearch body for 0 or the SearchScreen body for any other value.
 */
package io.lorvobex.movies.view.screens.search;

import androidx.navigation.NavController;

import kotlin.jvm.functions.Function0;

public final class SearchFunction0 implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int lambdaId;
    public final NavController navController;

    public SearchFunction0(NavController navController, int lambdaId) {
        this.lambdaId = lambdaId;
        this.navController = navController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any id other than 0, including a negative one, falls to the default branch.
        switch (this.lambdaId) {
            case 0:
                return CcSearchKt$CcSearch$1$1$1.CcSearch$lambda$2$lambda$1(this.navController);
            default:
                return SearchBoxKt$SearchScreen$1$1$1$2$1.SearchScreen$lambda$8$lambda$7$lambda$6(this.navController);
        }
    }
}
