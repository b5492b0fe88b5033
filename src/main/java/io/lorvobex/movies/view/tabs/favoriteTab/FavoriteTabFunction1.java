package io.lorvobex.movies.view.tabs.favoriteTab;

import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.navigation.NavController;

import io.lorvobex.movies.view.components.MoviesViewModel;
import io.realm.kotlin.query.RealmResults;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Ids 0 and 1 fill a grid with favorite movies or favorite series from the stored results and
 * the NavController; any other id is the search bar's onSearch.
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
                FavoriteScreenKt.populateMoviesGrid((RealmResults) this.first, (NavController) this.second, (LazyGridScope) argument);
                return Unit.INSTANCE;
            case 1:
                FavoriteScreenKt.populateSeriesGrid((RealmResults) this.first, (NavController) this.second, (LazyGridScope) argument);
                return Unit.INSTANCE;
            // Any other id treats first as a MoviesViewModel and second as the query captured at
            // composition; the argument, the bar's text, is not used.
            default:
                ((MoviesViewModel) this.first).performSearch((String) this.second);
                return Unit.INSTANCE;
        }
    }
}
