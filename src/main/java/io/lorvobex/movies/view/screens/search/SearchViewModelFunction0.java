/*
 * Holds one captured value as an Object and exposes it through Function0, and lambdaId fixes both
 * the target body and the type the captured value must have.
 */
package io.lorvobex.movies.view.screens.search;

import androidx.compose.runtime.MutableState;

import io.lorvobex.movies.viewmodel.SearchViewModel;

import kotlin.jvm.functions.Function0;

public final class SearchViewModelFunction0 implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int lambdaId;
    public final Object captured;

    public SearchViewModelFunction0(Object captured, int lambdaId) {
        this.lambdaId = lambdaId;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Id 0 needs a MutableState and any other id needs a SearchViewModel, and because the cast
        // happens only in invoke(), a wrong type fails on the call rather than at construction.
        switch (this.lambdaId) {
            case 0:
                return SearchBoxKt$SearchScreen$1$1$1$2$1.SearchScreen$lambda$8$lambda$7$lambda$5$lambda$2((MutableState) this.captured);
            default:
                return SearchBoxKt$SearchScreen$1$1$1$2$1.invoke$lambda$5$lambda$2((SearchViewModel) this.captured);
        }
    }
}
