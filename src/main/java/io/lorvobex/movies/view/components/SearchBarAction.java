package io.lorvobex.movies.view.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No captured state; kind only picks between the icon-click handler and the dismiss handler,
 * both the empty click action of the bar's first trailing button.
 */
public final class SearchBarAction implements Function0 {
    public final int kind;

    public SearchBarAction(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
