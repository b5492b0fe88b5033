/*
 * Passes a chosen player option from a picker to the view model. Kind 0 takes a subtitle string, 1
 * a playback speed, and any other value a quality string.
 */
package io.lorvobex.movies.view.screens.player;

import io.lorvobex.movies.viewmodel.VideoPlayerViewModel;

import kotlin.jvm.functions.Function1;

public final class VideoPlayerCallback implements Function1 {
    public final int kind;
    public final VideoPlayerViewModel viewModel;

    public VideoPlayerCallback(VideoPlayerViewModel videoPlayerViewModel, int kind) {
        this.kind = kind;
        this.viewModel = videoPlayerViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                return PlayerScreenKt$VideoPlayerScreen$7$12.selectSubtitle(viewModel, (String)value);
            }
            case 1: {
                // The Float is unboxed before the call, so a null value throws
                // NullPointerException and a non-Float value throws ClassCastException.
                float speed = ((Float)value).floatValue();
                return PlayerScreenKt$VideoPlayerScreen$7$6.setPlaybackSpeed(viewModel, speed);
            }
            default: {
                return PlayerScreenKt$VideoPlayerScreen$7$9.selectQuality(viewModel, (String)value);
            }
        }
    }
}
