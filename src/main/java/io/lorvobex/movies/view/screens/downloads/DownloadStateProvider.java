package io.lorvobex.movies.view.screens.downloads;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import com.ketch.DownloadModel;

/**
 * target must be a MutableState for kind 0 and a DownloadModel for any other kind; the wrong type throws on
 * invoke.
 */
public final class DownloadStateProvider implements Function0 {
    public final int kind;
    public final Object target;

    public DownloadStateProvider(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return DownloadScreenKt$DownloadScreen$3$1$1$1.updateState((MutableState)target);
            }
            default: {
                return DownloadScreenKt.progressFraction((DownloadModel)target);
            }
        }
    }
}
