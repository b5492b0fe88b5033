package io.lorvobex.movies.view.components;

import androidx.navigation.NavController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The single field is stored untyped; its real type depends on kind.
 */
public final class EmbeddedSearchBarAction implements Function0 {
    public final int kind;
    public final Object navController;

    public EmbeddedSearchBarAction(Object obj, int kind) {
        this.kind = kind;
        this.navController = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.navController;
        // Kind 0 requires a NavController; any other kind requires a Function1, or the cast throws.
        switch (i) {
            case 0:
                return SearchBarKt$EmbeddedSearchBar$3.onNavigateClick((NavController) obj);
            default:
                return SearchBarKt$EmbeddedSearchBar$5.onClearClick((Function1) obj);
        }
    }
}
