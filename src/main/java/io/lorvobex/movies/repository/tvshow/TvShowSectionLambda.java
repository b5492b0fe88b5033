/*
 * Wraps a LazyPagingItems so that a screen's refresh or retry button can call into it without
 * arguments. Each classId names one call site across the similar-content, filtered, full,
 * mobile-grid and TV-grid screens. Only id 0 calls refresh; every other id calls a retry helper.
 */
package io.lorvobex.movies.repository.tvshow;

import androidx.paging.compose.LazyPagingItems;

import kotlin.jvm.functions.Function0;

/**
 * No-argument refresh or retry action over paged items, chosen by classId 0 to 11.
 */
public final class TvShowSectionLambda implements Function0 {
    public final int classId;
    public final LazyPagingItems items;

    public TvShowSectionLambda(LazyPagingItems items, int i) {
        this.classId = i;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return FetchSimilarContentKt$SimilarMovies$1$1$1$1.refresh(this.items);
            case 1:
                return FetchSimilarContentKt$SimilarMovies$1$1$1$3.retry(this.items);
            case 2:
                return FetchSimilarContentKt$SimilarTvShows$1$1$1.retry(this.items);
            case 3:
                return FetchSimilarContentKt$SimilarTvShows$1$1$4.retry(this.items);
            case 4:
                return FetchTvShowsKt$FetchFilterTvShows$1$1$1.retry(this.items);
            case 5:
                return FetchTvShowsKt$FetchFilterTvShows$1$1$3.retry(this.items);
            case 6:
                return FetchTvShowsKt$FetchTvShows$1$1$1.retry(this.items);
            case 7:
                return FetchTvShowsKt$FetchTvShows$1$1$3.retry(this.items);
            case 8:
                return MobileGridContentKt$mobileTvShowGridContent$1.retry(this.items);
            case 9:
                return MobileGridContentKt$mobileTvShowGridContent$4.retry(this.items);
            case 10:
                return TvGridContentKt$tvTvShowGridContent$1.retry(this.items);
            // Reached for 11 and also for any id outside 0 to 10, including negatives, so an
            // unexpected id runs the TV grid's second retry helper instead of failing.
            default:
                return TvGridContentKt$tvTvShowGridContent$4.retry(this.items);
        }
    }
}
