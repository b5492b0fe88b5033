package io.lorvobex.movies.view.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Recomposition lambda for TruncatedText. Note the constructor order: the first int goes to
 * minRows, the second to suffix, and the third sets getIndex.
 */
public final class ExtensionsContentLambda implements Function2 {
    public final int getIndex;
    public final String maxWidth;
    public final int minRows;
    public final int suffix;

    public ExtensionsContentLambda(int i, int i2, int i3, String str) {
        this.getIndex = i3;
        this.maxWidth = str;
        this.minRows = i;
        this.suffix = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // getIndex is forwarded as an argument here rather than used as a switch.
        return ExtensionsKt.TruncatedText(this.maxWidth, this.minRows, this.suffix, this.getIndex, composer, intValue);
    }
}
