/*
 * Turns a tapped MovieResult into a navigation call on the stored NavController. Kind 0 chooses
 * the list variant, and any other value chooses the plain one.
 */
package io.lorvobex.movies.view.screens.details.components;

import androidx.navigation.NavController;

import io.lorvobex.movies.dataSource.remote.data.MovieResult;

import kotlin.jvm.functions.Function1;

public final class MovieResultCallback implements Function1 {
    public final int kind;
    public final NavController navController;

    public MovieResultCallback(NavController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object movie) {
        switch (this.kind) {
            case 0: {
                // The argument is cast, so anything but a MovieResult throws ClassCastException.
                return CcTvShowDetailsScreenKt.navigateToMovieFromList(navController, (MovieResult)movie);
            }
        }
        return CcTvShowDetailsScreenKt.navigateToMovie(navController, (MovieResult)movie);
    }
}
