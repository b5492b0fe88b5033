package io.lorvobex.movies.view.screens.search;

import kotlin.jvm.functions.Function0;

/**
 * Both bodies read the same captured state; lambdaId picks which list section handles it.
 */
public final class SearchListFunction0 implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int lambdaId;
    public final L1.c_2 kdramaState;

    public SearchListFunction0(L1.c_2 kdramaState, int lambdaId) {
        this.lambdaId = lambdaId;
        this.kdramaState = kdramaState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                // Any id other than 0 runs the second body.
                return CcSearchKt$SearchResultsList$1$1$2$1.invoke$lambda$1(this.kdramaState);
            default:
                return CcSearchKt$SearchResultsList$1$1$2$2.invoke$lambda$1(this.kdramaState);
        }
    }
}
