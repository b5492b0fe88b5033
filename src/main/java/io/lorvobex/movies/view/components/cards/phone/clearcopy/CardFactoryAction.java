package io.lorvobex.movies.view.components.cards.phone.clearcopy;

import android.content.Context;

import io.lorvobex.movies.view.components.cards.phone.movies.ColumnCardMoviesKt;
import io.lorvobex.movies.view.components.cards.phone.movies.MoviesCardGridNewFavoriteKt;
import io.lorvobex.movies.view.components.cards.phone.movies.MoviesCardKt;
import io.lorvobex.movies.view.components.cards.phone.tvshows.ColumnCardSeriesKt;
import io.lorvobex.movies.view.components.cards.phone.tvshows.SeriesCardGridNewFavoriteKt;
import io.lorvobex.movies.view.components.cards.phone.tvshows.TvShowCardKt;
import io.lorvobex.movies.view.components.cards.tv.movies.TvColumnCardMoviesKt;
import io.lorvobex.movies.view.components.cards.tv.movies.TvMovieCardKt;
import io.lorvobex.movies.view.components.cards.tv.movies.TvMoviesCardGridNewFavoriteKt;
import io.lorvobex.movies.view.components.cards.tv.tvshows.TvColumnCardSeriesKt;
import io.lorvobex.movies.view.components.cards.tv.tvshows.TvSeriesCardGridNewFavoriteKt;
import io.lorvobex.movies.view.components.cards.tv.tvshows.TvSeriesCardKt;

import kotlin.jvm.functions.Function0;

/**
 * One Function0 drives the click handlers of many phone and TV cards; each case pairs a Context
 * with the click callback and passes both to the handler for that card.
 */
public final class CardFactoryAction implements Function0 {
    public final int getIndex;
    public final Context movie;
    public final Function0 onClick;

    /**
     * The index must match the card that built this action; the case numbers tie each index to one
     * handler, so renumbering them would route clicks through the wrong handler.
     */
    public CardFactoryAction(Context context, Function0 function0, int i) {
        this.getIndex = i;
        this.movie = context;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.getIndex;
        Context context = this.movie;
        Function0 function0 = this.onClick;
        // Indices 0 to 7 are phone card handlers and 8 to 12 are TV handlers; 13 and every other
        // value, including negatives, fall through to the TV series card.
        switch (i) {
            case 0:
                return TvShowDataKt.CardFactory$onCardClick(context, function0);
            case 1:
                return ColumnCardMoviesKt.ColumnCardMovies$runCcAdThenClick(context, function0);
            case 2:
                return ColumnCardMoviesKt.ColumnCardMovies$runAdThenClick(context, function0);
            case 3:
                return MoviesCardGridNewFavoriteKt.MoviesCardGridNewFavorite$showInterstitialThen(context, function0);
            case 4:
                return MoviesCardKt.MoviesCardFactory$onMovieClicked(context, function0);
            case 5:
                return ColumnCardSeriesKt.SeriesCardFactory$handleCardClick(context, function0);
            case 6:
                return SeriesCardGridNewFavoriteKt.SeriesCardGridNewFavorite$showInterstitialThenClick(context, function0);
            case 7:
                return TvShowCardKt.TvShowCardFactory$onCardClick(context, function0);
            case 8:
                return TvColumnCardMoviesKt.ColumnCardMovies$showInterstitialAndInvoke(context, function0);
            case 9:
                return TvMovieCardKt.MovieCard$runClickWithInterstitial(context, function0);
            case 10:
                return TvMoviesCardGridNewFavoriteKt.MoviesCardGridNewFavorite$showInterstitialAndRun(context, function0);
            case 11:
                return TvColumnCardSeriesKt.ColumnCardSeries$showInterstitialThenClick(context, function0);
            case 12:
                return TvSeriesCardGridNewFavoriteKt.SeriesCardGridNewFavorite$showInterstitialThenClick(context, function0);
            default:
                return TvSeriesCardKt.TvSeriesCard$openWithInterstitial(context, function0);
        }
    }
}
