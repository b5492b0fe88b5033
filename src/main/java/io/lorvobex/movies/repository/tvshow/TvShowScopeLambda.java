package io.lorvobex.movies.repository.tvshow;

import navigation.NavController;

import state.KdramaState;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.grid.LazyGridScope;

import tv.TvLazyGridScope;

import kotlin.jvm.functions.Function1;

/**
 * Builds grid or row content for one of five lazy scopes picked by classId; the argument's type
 * must match the case, or the cast throws.
 */
public final class TvShowScopeLambda implements Function1 {
    public final int classId;
    public final KdramaState state;
    public final NavController navController;

    public TvShowScopeLambda(KdramaState kdramaState, NavController navController, int i) {
        this.classId = i;
        this.state = kdramaState;
        this.navController = navController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Cases 1 and 3 expect a TV grid scope, 2 and the default a mobile grid scope, and case 0
        // a list scope for a row.
        switch (this.classId) {
            case 0:
                LazyListScope LazyRow = (LazyListScope) obj;
                return FetchSimilarContentKt.movieRowContent(this.state, this.navController, LazyRow);
            case 1:
                TvLazyGridScope TvLazyVerticalGrid = (TvLazyGridScope) obj;
                return FetchTvShowsKt.filterTvGrid(this.state, this.navController, TvLazyVerticalGrid);
            case 2:
                LazyGridScope LazyVerticalGrid = (LazyGridScope) obj;
                return FetchTvShowsKt.filterMobileGrid(this.state, this.navController, LazyVerticalGrid);
            case 3:
                TvLazyGridScope TvLazyVerticalGrid2 = (TvLazyGridScope) obj;
                return FetchTvShowsKt.tvTvShowGrid(this.state, this.navController, TvLazyVerticalGrid2);
            // Every id from 4 upward ends up here, so new ids must be added as explicit cases
            // above.
            default:
                LazyGridScope LazyVerticalGrid2 = (LazyGridScope) obj;
                return FetchTvShowsKt.mobileTvShowGrid(this.state, this.navController, LazyVerticalGrid2);
        }
    }
}
