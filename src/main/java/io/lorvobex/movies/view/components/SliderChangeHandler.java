package io.lorvobex.movies.view.components;

import kotlin.jvm.functions.Function1;

/**
 * Serves both the slider and the search query; the argument type depends on getIndex.
 */
public final class SliderChangeHandler implements Function1 {
    public final int getIndex;
    public final Function1 onSliderValueChangeActionSlider;

    public SliderChangeHandler(Function1 function1, int i) {
        this.getIndex = i;
        this.onSliderValueChangeActionSlider = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.getIndex;
        Function1 function1 = this.onSliderValueChangeActionSlider;
        // Index 0 unboxes a Float and seeks to it (VideoControllerUI's onSeek(it.toLong())), so any
        // other type throws ClassCastException. Any other index ignores the submitted query and, like
        // the search bar's default submit action, turns the search off with onActiveStateChanged(false).
        switch (i) {
            case 0:
                return function1.invoke(Long.valueOf((long) ((Float) obj).floatValue()));
            default:
                Function1 onSliderValueChangeActionSlider = function1;
                return onSliderValueChangeActionSlider.invoke(Boolean.FALSE);
        }
    }
}
