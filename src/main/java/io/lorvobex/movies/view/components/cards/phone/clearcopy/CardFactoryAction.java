package io.lorvobex.movies.view.components.cards.phone.clearcopy;

import android.content.Context;

import io.lorvobex.movies.view.components.ads.InterstitialKt;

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
     * The index names the card that built this action; the case numbers tie each index to that
     * card's click lambda, which for every card loads and shows the interstitial, then clicks.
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
            case 0: // CCTvShowCard
                return adThenClick(context, function0);
            case 1: // CcColumnCardMovies
                return adThenClick(context, function0);
            case 2: // ColumnCardMovies
                return adThenClick(context, function0);
            case 3: // MoviesCardGridNewFavorite
                return adThenClick(context, function0);
            case 4: // MoviesCard
                return adThenClick(context, function0);
            case 5: // ColumnCardSeries
                return adThenClick(context, function0);
            case 6: // SeriesCardGridNewFavorite
                return adThenClick(context, function0);
            case 7: // TvShowCard
                return adThenClick(context, function0);
            case 8: // TvColumnCardMovies
                return adThenClick(context, function0);
            case 9: // TvMoviesCard
                return adThenClick(context, function0);
            case 10: // TvMoviesCardGridNewFavorite
                return adThenClick(context, function0);
            case 11: // TvColumnCardSeries
                return adThenClick(context, function0);
            case 12: // TvSeriesCardGridNewFavorite
                return adThenClick(context, function0);
            default: // TvSeriesCard
                return adThenClick(context, function0);
        }
    }

    /**
     * What each card's click lambda does: load and show the interstitial, then run the click
     * callback.
     */
    private static Object adThenClick(Context context, Function0 function0) {
        InterstitialKt.loadInterstitial(context);
        InterstitialKt.showInterstitial(context);
        return function0.invoke();
    }
}
