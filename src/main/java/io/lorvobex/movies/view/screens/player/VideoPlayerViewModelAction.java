/*
 * Binds one VideoPlayerViewModel to six no-argument player actions chosen by kind. They clear an
 * error with or without a retry, toggle play/pause or control visibility, or call two top-level
 * PlayerScreenKt handlers for errors and controls.
 */
package io.lorvobex.movies.view.screens.player;

import io.lorvobex.movies.viewmodel.VideoPlayerViewModel;

import kotlin.jvm.functions.Function0;

public final class VideoPlayerViewModelAction implements Function0 {
    public final int kind;
    public final VideoPlayerViewModel viewModel;

    public VideoPlayerViewModelAction(VideoPlayerViewModel videoPlayerViewModel, int kind) {
        this.kind = kind;
        this.viewModel = videoPlayerViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return PlayerScreenKt$VideoPlayerScreen$7$13$2.clearErrorAndRetry(viewModel);
            }
            case 1: {
                return PlayerScreenKt$VideoPlayerScreen$7$13$3.clearError(viewModel);
            }
            case 2: {
                return PlayerScreenKt$VideoPlayerScreen$7$3.togglePlayPause(viewModel);
            }
            case 3: {
                return PlayerScreenKt$VideoPlayerScreen$7$3.toggleControlsVisibility(viewModel);
            }
            case 4: {
                return PlayerScreenKt.clearPlayerError(viewModel);
            }
            // Kinds 5 and above, and all negatives, reach toggleControls. Kind 3 calls a similarly
            // named helper on a different class.
            default: {
                return PlayerScreenKt.toggleControls(viewModel);
            }
        }
    }
}
