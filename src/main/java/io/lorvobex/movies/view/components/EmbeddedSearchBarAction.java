package io.lorvobex.movies.view.components;

import H1.y;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The single field is stored untyped; its real type depends on getIndex.
 */
public final class EmbeddedSearchBarAction implements Function0 {
    public final int getIndex;
    public final Object navController;

    public EmbeddedSearchBarAction(Object obj, int i) {
        this.getIndex = i;
        this.navController = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.getIndex;
        Object obj = this.navController;
        // Index 0 requires a y; any other index requires a Function1, or the cast throws.
        switch (i) {
            case 0:
                return SearchBarKt$EmbeddedSearchBar$3.onNavigateClick((y) obj);
            default:
                return SearchBarKt$EmbeddedSearchBar$5.onClearClick((Function1) obj);
        }
    }
}
