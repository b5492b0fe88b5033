/*
 * Adapts two one-argument callbacks, each capturing two values held as plain Objects, to Kotlin's
 * Function1, and lambdaId decides both which body runs and what types first and second must have.
 */
package io.lorvobex.movies.view.screens.search;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import androidx.paging.compose.LazyPagingItems;
import kotlin.jvm.functions.Function1;

import io.lorvobex.movies.viewmodel.ShowsViewModel;

public final class SearchFunction1 implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int lambdaId;
    /**
     * Cast to ShowsViewModel for id 0 and to LazyPagingItems otherwise, so a value of the wrong
     * type throws ClassCastException only when invoke() runs.
     */
    public final Object first;
    public final Object second;

    public SearchFunction1(int lambdaId, Object first, Object second) {
        this.lambdaId = lambdaId;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        // Id 0 expects a String argument and any other id expects a LazyListScope, and either cast
        // throws if the caller passes something else.
        switch (this.lambdaId) {
            case 0:
                return CcSearchKt$CcSearch$1$1$1.CcSearch$lambda$2$lambda$1$lambda$0((ShowsViewModel) this.first, (MutableState) this.second, (String) argument);
            default:
                return CcSearchKt.SearchResultsList$lambda$12$lambda$11((LazyPagingItems) this.first, (Function1) this.second, (LazyListScope) argument);
        }
    }
}
