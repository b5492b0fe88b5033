package io.lorvobex.movies.view.screens.details.components;

import kotlin.jvm.functions.Function0;

/**
 * One Function0 class serves several click handlers; kind tells which lambda it stands for, and
 * every one of them runs the stored callback.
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
        // Kinds 0 to 6 stand for distinct click lambdas ({ onDownloadClick() }, { onReportClick() },
        // ...), each of which just runs its callback; any other value, not only 7, reaches the
        // final call after the switch.
        switch (this.kind) {
            case 0: {
                return this.callback.invoke();
            }
            case 1: {
                return this.callback.invoke();
            }
            case 2: {
                return this.callback.invoke();
            }
            case 3: {
                return this.callback.invoke();
            }
            case 4: {
                return this.callback.invoke();
            }
            case 5: {
                return this.callback.invoke();
            }
            case 6: {
                return this.callback.invoke();
            }
        }
        // Fallthrough target for every kind outside 0 to 6.
        Function0 callback = this.callback;
        return callback.invoke();
    }
}
