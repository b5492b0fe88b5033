package io.lorvobex.movies.view.tabs.favoriteTab;

import G7.a_2;

import H1.y;

import androidx.compose.foundation.lazy.grid.LazyGridScope;

import io.lorvobex.movies.view.components.MoviesViewModel;

import kotlin.jvm.functions.Function1;

/**
 * Ids 0 and 1 fill a grid with favorite movies or favorite series from a_2 and y.
 */
public final class FavoriteTabFunction1 implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int lambdaId;
    public final Object first;
    public final Object second;

    public FavoriteTabFunction1(int lambdaId, Object first, Object second) {
        this.lambdaId = lambdaId;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        switch (this.lambdaId) {
            case 0:
                return FavoriteScreenKt$FavoriteScreen$1$1$1$1$1.FavoriteMoviesContent$lambda$7$lambda$4$lambda$3((a_2) this.first, (y) this.second, (LazyGridScope) argument);
            case 1:
                return FavoriteScreenKt$FavoriteScreen$1$1$1$1$1.FavoriteSeriesContent$lambda$9$lambda$6$lambda$5((a_2) this.first, (y) this.second, (LazyGridScope) argument);
            // Any other id treats first as a MoviesViewModel, second as a String and the argument
            // as a String.
            default:
                return FavoriteScreenKt$FavoriteScreen$1$1$1$1$1.SearchBarComposable$lambda$13$lambda$11((MoviesViewModel) this.first, (String) this.second, (String) argument);
        }
    }
}
