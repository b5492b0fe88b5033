package io.lorvobex.movies.view.components;

import kotlin.jvm.functions.Function0;

/**
 * No captured state; getIndex only picks between the icon-click handler and the dismiss handler.
 */
public final class SearchBarAction implements Function0 {
    public final int getIndex;

    public SearchBarAction(int i) {
        this.getIndex = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.getIndex) {
            case 0:
                return SearchBarKt$EmbeddedSearchBar$3.onIconClick();
            default:
                return SearchBarKt.onDismiss();
        }
    }
}
