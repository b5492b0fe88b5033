/*
 * Fills a lazy list or grid scope with TV-show content from paged items, using the stored
 * NavController for navigation. classId decides both the expected scope type and the builder. Id 0
 * takes a LazyListScope row, 1 and 3 take a TvLazyGridScope for the filtered and full TV layouts,
 * and 2 or any other id takes a LazyGridScope for the filtered and full mobile layouts.
 */
package io.lorvobex.movies.repository.tvshow;

import androidx.navigation.NavController;

import androidx.paging.compose.LazyPagingItems;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.grid.LazyGridScope;

import androidx.tv.foundation.lazy.grid.TvLazyGridScope;

import kotlin.jvm.functions.Function1;

public final class TvShowScopeLambda implements Function1 {
    public final int classId;
    public final LazyPagingItems items;
    public final NavController navController;

    public TvShowScopeLambda(LazyPagingItems items, NavController navController, int i) {
        this.classId = i;
        this.items = items;
        this.navController = navController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                // The scope passed in must match the type this id expects, or the cast throws
                // ClassCastException before any content is added.
                LazyListScope rowScope = (LazyListScope) obj;
                return FetchSimilarContentKt.movieRowContent(this.items, this.navController, rowScope);
            case 1:
                TvLazyGridScope tvGridScope = (TvLazyGridScope) obj;
                return FetchTvShowsKt.filterTvGrid(this.items, this.navController, tvGridScope);
            case 2:
                LazyGridScope gridScope = (LazyGridScope) obj;
                return FetchTvShowsKt.filterMobileGrid(this.items, this.navController, gridScope);
            case 3:
                TvLazyGridScope tvGridScope2 = (TvLazyGridScope) obj;
                return FetchTvShowsKt.tvTvShowGrid(this.items, this.navController, tvGridScope2);
            default:
                LazyGridScope gridScope2 = (LazyGridScope) obj;
                return FetchTvShowsKt.mobileTvShowGrid(this.items, this.navController, gridScope2);
        }
    }
}
