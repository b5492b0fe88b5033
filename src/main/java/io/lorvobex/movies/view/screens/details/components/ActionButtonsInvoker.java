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
        // Kinds 0 to 6 and any other value stand for distinct click lambdas ({ onDownloadClick() },
        // { onReportClick() }, ...), each of which just runs its callback.
        return this.callback.invoke();
    }
}
