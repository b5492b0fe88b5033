/*
 * Gives the MoreMovies screen two no-argument actions over one NavController. Kind 0 is the back
 * click, and any other kind falls through to the search click.
 */
package io.lorvobex.movies.view.screens.moremovies;

import androidx.navigation.NavController;

import kotlin.jvm.functions.Function0;

public final class MoreMoviesAction implements Function0 {
    public final int kind;
    public final NavController navController;

    public MoreMoviesAction(NavController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return MoreMoviesKt$MoreMovies$1$1$1$2.onBackClick(navController);
            }
        }
        return MoreMoviesKt$MoreMovies$1$1$1$3.onSearchClick(navController);
    }
}
