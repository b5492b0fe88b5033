/*
 * Wraps one no-argument call as a Kotlin Function0 whose invoke() returns
 * CcSearchEmpty$lambda$16's result unchanged.
 */
package io.lorvobex.movies.view.screens.search;

import kotlin.jvm.functions.Function0;

public final class CcSearchEmptyFunction0 implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return CcSearchKt$CcSearch$1$1$1.CcSearchEmpty$lambda$16();
    }
}
