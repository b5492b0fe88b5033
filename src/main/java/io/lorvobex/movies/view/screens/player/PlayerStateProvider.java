/*
 * Wraps one MutableState as a no-argument action that hides an options panel. Kind 0 hides
 * subtitles, 1 hides speed, and any other value hides quality, each through a different screen
 * helper.
 */
package io.lorvobex.movies.view.screens.player;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class PlayerStateProvider implements Function0 {
    public final int kind;
    public final MutableState state;

    public PlayerStateProvider(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return PlayerScreenKt$VideoPlayerScreen$7$12.hideSubtitleOptions(state);
            }
            case 1: {
                return PlayerScreenKt$VideoPlayerScreen$7$6.hideSpeedOptions(state);
            }
            default: {
                return PlayerScreenKt$VideoPlayerScreen$7$9.hideQualityOptions(state);
            }
        }
    }
}
