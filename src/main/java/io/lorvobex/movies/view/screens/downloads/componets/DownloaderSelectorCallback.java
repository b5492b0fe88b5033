/*
 * Forwards the selected value, cast to String, to handleSelection; a non-String throws
 * ClassCastException.
 */
package io.lorvobex.movies.view.screens.downloads.componets;

import kotlin.jvm.functions.Function1;

public final class DownloaderSelectorCallback implements Function1 {
    @Override
    public final Object invoke(Object value) {
        return DownloadSelectorKt$DownloaderSelector$2.handleSelection((String) value);
    }
}
