package io.lorvobex.movies.view.components.cards.phone.clearcopy;

import android.content.Context;

import io.lorvobex.movies.view.components.ads.InterstitialKt;

import kotlin.jvm.functions.Function0;

/**
 * One Function0 drives the click handlers of many phone and TV cards; each pairs a Context with
 * the click callback.
 */
public final class CardFactoryAction implements Function0 {
    public final int kind;
    public final Context context;
    public final Function0 onClick;

    /**
     * The kind names the card that built this action.
     */
    public CardFactoryAction(Context context, Function0 onClick, int kind) {
        this.kind = kind;
        this.context = context;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 to 7 are the phone cards (CCTvShowCard, CcColumnCardMovies, ColumnCardMovies,
        // MoviesCardGridNewFavorite, MoviesCard, ColumnCardSeries, SeriesCardGridNewFavorite,
        // TvShowCard), 8 to 12 the TV cards (TvColumnCardMovies, TvMoviesCard,
        // TvMoviesCardGridNewFavorite, TvColumnCardSeries, TvSeriesCardGridNewFavorite) and any other
        // value the TV series card; every one of them loads and shows the interstitial, then clicks.
        InterstitialKt.loadInterstitial(this.context);
        InterstitialKt.showInterstitial(this.context);
        return this.onClick.invoke();
    }
}
