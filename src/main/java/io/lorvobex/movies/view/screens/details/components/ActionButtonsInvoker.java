package io.lorvobex.movies.view.screens.details.components;

import kotlin.jvm.functions.Function0;

/**
 * One Function0 class serves several click handlers; kind selects which helper receives the stored
 * callback.
 */
public final class ActionButtonsInvoker implements Function0 {
    public final int kind;
    public final Function0 callback;

    public ActionButtonsInvoker(Function0 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 6 map to distinct helpers; any other value, not only 7, reaches the final
        // call after the switch.
        switch (this.kind) {
            case 0: {
                return ActionButtonsKt.invokeActionButtonsClick3(this.callback);
            }
            case 1: {
                return ActionButtonsKt.invokeActionButtonsClick5(this.callback);
            }
            case 2: {
                return ActionButtonsKt.invokeActionButtonsClick7(this.callback);
            }
            case 3: {
                return ActionButtonsKt.invokeActionButtonsClick9(this.callback);
            }
            case 4: {
                return ActionButtonsKt.invokeTvShowsClick13(this.callback);
            }
            case 5: {
                return ActionButtonsKt.invokeTvShowsClick15(this.callback);
            }
            case 6: {
                return TvShowDetailsScreenKt.invokeFirstCallback(this.callback);
            }
        }
        // Fallthrough target for every kind outside 0 to 6.
        Function0 callback = this.callback;
        return TvShowDetailsScreenKt.invokeSecondCallback(callback);
    }
}
