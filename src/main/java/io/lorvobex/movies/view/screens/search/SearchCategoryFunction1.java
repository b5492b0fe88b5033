/*
 * Adapts two one-argument callbacks that share a MutableState to Kotlin's Function1, and lambdaId
 * picks which static body gets the state plus the invocation argument.
 */
package io.lorvobex.movies.view.screens.search;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class SearchCategoryFunction1 implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int lambdaId;
    public final MutableState mutableState;

    public SearchCategoryFunction1(MutableState mutableState, int lambdaId) {
        this.lambdaId = lambdaId;
        this.mutableState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        // Id 0 casts the argument to String and any other id casts it to SearchCategory, so an
        // argument of the wrong type throws ClassCastException.
        switch (this.lambdaId) {
            case 0:
                return SearchBoxKt$SearchScreen$1$1$1$2$1.SearchScreen$lambda$8$lambda$7$lambda$5$lambda$0(this.mutableState, (String) argument);
            default:
                return SearchBoxKt$SearchScreen$1$1$1$2$1$4$1.invoke$lambda$1$lambda$0(this.mutableState, (SearchCategory) argument);
        }
    }
}
