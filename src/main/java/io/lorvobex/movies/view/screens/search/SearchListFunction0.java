/*
 * Wraps two no-argument callbacks over the same LazyPagingItems as one Function0 type, and
 * lambdaId picks which of the two SearchResultsList bodies receives the paged results.
 */
package io.lorvobex.movies.view.screens.search;

import androidx.paging.compose.LazyPagingItems;
import kotlin.jvm.functions.Function0;

public final class SearchListFunction0 implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int lambdaId;
    public final LazyPagingItems searchResults;

    public SearchListFunction0(LazyPagingItems searchResults, int lambdaId) {
        this.lambdaId = lambdaId;
        this.searchResults = searchResults;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches take only searchResults, so two instances built from the same items differ
        // only in their id.
        switch (this.lambdaId) {
            case 0:
                return CcSearchKt$SearchResultsList$1$1$2$1.invoke$lambda$1(this.searchResults);
            default:
                return CcSearchKt$SearchResultsList$1$1$2$2.invoke$lambda$1(this.searchResults);
        }
    }
}
