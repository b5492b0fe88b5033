package io.lorvobex.movies.view.components.cards.phone.clearcopy;

import android.content.Context;

import io.lorvobex.movies.view.components.ads.InterstitialKt;

import kotlin.jvm.functions.Function0;

/**
 * One Function0 drives the click handlers of many phone and TV cards; each pairs a Context with
 * the click callback.
 */
public final class CardFactoryAction implements Function0 {
    public final int getIndex;
    public final Context movie;
    public final Function0 onClick;

    /**
     * The index names the card that built this action.
     */
    public CardFactoryAction(Context context, Function0 function0, int i) {
        this.getIndex = i;
        this.movie = context;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Context context = this.movie;
        Function0 function0 = this.onClick;
        // Indices 0 to 7 are the phone cards (CCTvShowCard, CcColumnCardMovies, ColumnCardMovies,
        // MoviesCardGridNewFavorite, MoviesCard, ColumnCardSeries, SeriesCardGridNewFavorite,
        // TvShowCard), 8 to 12 the TV cards (TvColumnCardMovies, TvMoviesCard,
        // TvMoviesCardGridNewFavorite, TvColumnCardSeries, TvSeriesCardGridNewFavorite) and any other
        // value the TV series card; every one of them loads and shows the interstitial, then clicks.
        InterstitialKt.loadInterstitial(context);
        InterstitialKt.showInterstitial(context);
        return function0.invoke();
    }
}
