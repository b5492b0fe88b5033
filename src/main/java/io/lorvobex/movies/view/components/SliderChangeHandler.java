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
        // Index 0 unboxes a Float, and any other index casts to String; passing the other type
        // throws ClassCastException.
        switch (i) {
            case 0:
                return VideoControllerUIKt$VideoControllerUI$2$1.onSliderValueChange(function1, ((Float) obj).floatValue());
            default:
                Function1 onSliderValueChangeActionSlider = function1;
                return SearchBarKt.onQueryChange((String) obj, onSliderValueChangeActionSlider);
        }
    }
}
