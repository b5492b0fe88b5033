package io.lorvobex.movies.view.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Recomposition lambda for TruncatedText. Note the constructor order: the first int goes to
 * maxLength, the second to changed, and the third to defaults.
 */
public final class ExtensionsContentLambda implements Function2 {
    public final int defaults;
    public final String text;
    public final int maxLength;
    public final int changed;

    public ExtensionsContentLambda(int i, int i2, int i3, String str) {
        this.defaults = i3;
        this.text = str;
        this.maxLength = i;
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // defaults is forwarded as an argument here rather than used as a switch.
        return ExtensionsKt.TruncatedText(this.text, this.maxLength, this.changed, this.defaults, composer, intValue);
    }
}
