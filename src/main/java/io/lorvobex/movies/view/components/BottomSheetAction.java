package io.lorvobex.movies.view.components;

import kotlin.jvm.functions.Function0;

/**
 * Shared thunk for two bottom-sheet launchers; kind picks which one runs, so the kind passed
 * at construction must match the intended launcher.
 */
public final class BottomSheetAction implements Function0 {
    public final int kind;
    public final Function0 toShow;

    public BottomSheetAction(Function0 function0, int kind) {
        this.kind = kind;
        this.toShow = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Function0 function0 = this.toShow;
        // Kind 0 selects the canvas launcher; every other value, including negatives, falls
        // through to the default launcher.
        switch (i) {
            case 0:
                return BottomSheetKt.BottomSheetLauncher_canvaslaunch(function0);
            default:
                return BottomSheetKt.BottomSheetLauncher(function0);
        }
    }
}
