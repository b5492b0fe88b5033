/*
 * Passes a chosen MoreMoviesCategory together with the held MutableState to onCategorySelected.
 * Kind 0 and all other kinds call the same-named method on two different classes.
 */
package io.lorvobex.movies.view.screens.moremovies;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class MoreMoviesCategoryCallback implements Function1 {
    public final int kind;
    public final MutableState state;

    public MoreMoviesCategoryCallback(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object category) {
        switch (this.kind) {
            case 0: {
                return MoreMoviesKt$MoreMovies$1$1$2$2$1$1.onCategorySelected(state, (MoreMoviesCategory)category);
            }
        }
        return MoreMoviesKt$MoreMovies$1$1$2$2$1$2.onCategorySelected(state, (MoreMoviesCategory)category);
    }
}
