/*
 * Captures every argument of the movie details screen, so the composition runtime can call the
 * screen again through a two-argument function. invoke passes the stored values to
 * recomposeMovieDetailsScreen, followed by the Composer and Integer flags it is given. All fields
 * are final, so each call reuses exactly what was captured at construction.
 */
package io.lorvobex.movies.view.screens.details.components;

import androidx.navigation.NavController;

import androidx.compose.runtime.Composer;

import io.lorvobex.movies.dataSource.remote.data.MovieDataNew;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MovieDetailsContent implements Function2 {
    public final MovieDataNew movie;
    public final Function0 firstCallback;
    public final Function0 secondCallback;
    public final Function0 thirdCallback;
    public final Function0 fourthCallback;
    public final boolean flag;
    public final String text;
    public final NavController navController;
    public final int changed;

    public MovieDetailsContent(MovieDataNew movie, Function0 firstCallback, Function0 secondCallback, Function0 thirdCallback, Function0 fourthCallback, boolean flag, String text, NavController navController, int changed) {
        this.movie = movie;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.flag = flag;
        this.text = text;
        this.navController = navController;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The four callbacks go through in the order they were passed to the constructor, so
        // reordering them here would swap which handler each slot triggers.
        return MovieDetailsScreenKt.recomposeMovieDetailsScreen(movie, firstCallback, secondCallback, thirdCallback, fourthCallback, flag, text, navController, changed, (Composer)composer, (Integer)flags);
    }
}
