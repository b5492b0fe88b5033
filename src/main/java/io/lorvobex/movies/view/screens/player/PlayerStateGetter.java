/*
 * Wraps one State as a no-argument action that pauses the player for kind 0 and resumes it for any
 * other kind.
 */
package io.lorvobex.movies.view.screens.player;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class PlayerStateGetter implements Function0 {
    public final int kind;
    public final State state;

    public PlayerStateGetter(State state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return PlayerScreenKt$VideoPlayerScreen$7$3.pausePlayer(state);
            }
            // A negative kind also resumes.
            default: {
                return PlayerScreenKt$VideoPlayerScreen$7$3.resumePlayer(state);
            }
        }
    }
}
