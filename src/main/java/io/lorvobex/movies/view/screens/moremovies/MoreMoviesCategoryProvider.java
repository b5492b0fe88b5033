/*
 * Stateless no-argument action that returns whatever onNoOpClick returns.
 */
package io.lorvobex.movies.view.screens.moremovies;

import kotlin.jvm.functions.Function0;

public final class MoreMoviesCategoryProvider implements Function0 {
    @Override
    public final Object invoke() {
        return MoreMoviesKt$MoreMovies$1$1$1$3.onNoOpClick();
    }
}
