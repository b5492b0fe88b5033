package io.lorvobex.movies.view.components;

import kotlin.jvm.functions.Function1;

/**
 * Serves both the slider and the search query; the argument type depends on kind.
 */
public final class SliderChangeHandler implements Function1 {
    public final int kind;
    public final Function1 action;

    public SliderChangeHandler(Function1 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 unboxes a Float and seeks to it (VideoControllerUI's onSeek(it.toLong())), so any
        // other type throws ClassCastException. Any other kind ignores the submitted query and, like
        // the search bar's default submit action, turns the search off with onActiveStateChanged(false).
        switch (this.kind) {
            case 0:
                return this.action.invoke(Long.valueOf((long) ((Float) obj).floatValue()));
            default:
                return this.action.invoke(Boolean.FALSE);
        }
    }
}
