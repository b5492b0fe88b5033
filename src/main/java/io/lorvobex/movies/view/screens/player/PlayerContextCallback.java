package io.lorvobex.movies.view.screens.player;

import androidx.media3.ui.PlayerView;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

/**
 * Kind 0 expects a Context and builds the player view; any other kind expects a PlayerView and updates
 * it, so the argument type follows kind.
 */
public final class PlayerContextCallback implements Function1 {
    public final int kind;
    public final MutableIntState intState;
    public final State state;

    public PlayerContextCallback(MutableIntState intState, State state, int kind) {
        this.kind = kind;
        this.intState = intState;
        this.state = state;
    }

    @Override
    public final Object invoke(Object argument) {
        // Both branches pass the same int state and state; only the argument cast differs.
        switch (this.kind) {
            case 0: {
                return PlayerScreenKt.createPlayerView(intState, state, (Context)argument);
            }
        }
        return PlayerScreenKt.updatePlayerView(intState, state, (PlayerView)argument);
    }
}
