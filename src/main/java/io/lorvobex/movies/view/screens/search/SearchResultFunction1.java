/*
 * Adapts two one-argument navigation callbacks to Function1, both closing over the same
 * NavController, and lambdaId selects which one runs.
 */
package io.lorvobex.movies.view.screens.search;

import androidx.navigation.NavController;

import io.lorvobex.movies.dataSource.remote.data.MovieResult;

import kotlin.jvm.functions.Function1;

public final class SearchResultFunction1 implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int lambdaId;
    public final NavController navController;

    public SearchResultFunction1(NavController navController, int lambdaId) {
        this.lambdaId = lambdaId;
        this.navController = navController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        // Id 0 requires a MovieResult argument and passes it to onMovieResultSelected, while any
        // other id hands the argument on uncast, leaving its type to SearchScreen's body.
        switch (this.lambdaId) {
            case 0:
                return CcSearchKt$CcSearch$1$1$1.onMovieResultSelected(this.navController, (MovieResult) argument);
            default:
                return SearchBoxKt$SearchScreen$1$1$1$2$1.SearchScreen$lambda$8$lambda$7$lambda$5$lambda$1(this.navController, argument);
        }
    }
}
