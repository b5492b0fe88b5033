/*
 * Routes a tapped MovieResult to one of three detail openers on the stored NavController. Kind 0
 * opens movies, 1 opens shows, and any other value opens popular items.
 */
package io.lorvobex.movies.view.screens.moremovies;

import androidx.navigation.NavController;

import io.lorvobex.movies.dataSource.remote.data.MovieResult;

import kotlin.jvm.functions.Function1;

public final class MoreMoviesResultCallback implements Function1 {
    public final int kind;
    public final NavController navController;

    public MoreMoviesResultCallback(NavController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object movie) {
        switch (this.kind) {
            case 0: {
                return MoreMoviesKt$MoreMovies$1$1$2$2$1.openMovieDetails(navController, (MovieResult)movie);
            }
            case 1: {
                return MoreMoviesKt$MoreMovies$1$1$2$2$1.openShowDetails(navController, (MovieResult)movie);
            }
        }
        // Falling out of the switch is the default path, so unexpected kinds open popular details
        // rather than throwing.
        return MoreMoviesKt$MoreMovies$1$1$2$2$1.openPopularDetails(navController, (MovieResult)movie);
    }
}
