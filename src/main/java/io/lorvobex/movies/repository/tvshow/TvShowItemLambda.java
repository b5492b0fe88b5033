/*
 * Zero-argument click action that navigates from a content card to its details screen, holding a
 * NavController and the tapped item. classId selects which screen's navigation helper runs and
 * whether its route or details variant is used. Ids 0 to 7 cover the similar, filtered, full,
 * mobile-grid and TV-grid TV-show lists, and any other id covers the similar-movies list.
 */
package io.lorvobex.movies.repository.tvshow;

import androidx.navigation.NavController;

import io.lorvobex.movies.dataSource.remote.data.ContentData;
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew;
import io.lorvobex.movies.dataSource.remote.data.TvShowData;

import kotlin.jvm.functions.Function0;

public final class TvShowItemLambda implements Function0 {
    public final int classId;
    public final NavController navController;
    /**
     * Typed as the shared ContentData, so the concrete type is checked only by the cast in invoke.
     * Ids 0 to 7 need a TvShowData and all other ids a MovieDataNew; otherwise invoke throws
     * ClassCastException.
     */
    public final ContentData data;

    public TvShowItemLambda(NavController navController, ContentData contentData, int i) {
        this.classId = i;
        this.navController = navController;
        this.data = contentData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return FetchSimilarContentKt$SimilarTvShows$1$1$2.navigateToDetailsRoute(this.navController, (TvShowData) this.data);
            case 1:
                return FetchSimilarContentKt$SimilarTvShows$1$1$2.navigateToDetails(this.navController, (TvShowData) this.data);
            case 2:
                return FetchTvShowsKt$FetchFilterTvShows$1$1$2.navigateToDetailsRoute(this.navController, (TvShowData) this.data);
            case 3:
                return FetchTvShowsKt$FetchFilterTvShows$1$1$2.navigateToDetails(this.navController, (TvShowData) this.data);
            case 4:
                return FetchTvShowsKt$FetchTvShows$1$1$2.navigateToDetails(this.navController, (TvShowData) this.data);
            case 5:
                return FetchTvShowsKt$FetchTvShows$1$1$2.navigateToDetailsRoute(this.navController, (TvShowData) this.data);
            case 6:
                return MobileGridContentKt$mobileTvShowGridContent$3.navigateToDetails(this.navController, (TvShowData) this.data);
            case 7:
                return TvGridContentKt$tvTvShowGridContent$3.navigateToDetails(this.navController, (TvShowData) this.data);
            default:
                return FetchSimilarContentKt$SimilarMovies$1$1$1$2.navigateToDetails(this.navController, (MovieDataNew) this.data);
        }
    }
}
