/*
 * Toggles one of three option panels on invoke, always passing the same three states in
 * constructor order. Kind 0 is for speed, 1 for quality, and any other value for subtitles.
 */
package io.lorvobex.movies.view.screens.player;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class PlayerStateAction implements Function0 {
    public final int kind;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;

    /**
     * The order of the three states is kept through to each toggle call, so swapping arguments at
     * a call site changes which state each helper reads.
     */
    public PlayerStateAction(MutableState state, MutableState state2, MutableState state3, int kind) {
        this.kind = kind;
        this.firstState = state;
        this.secondState = state2;
        this.thirdState = state3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return PlayerScreenKt$VideoPlayerScreen$7$3.toggleSpeedOptions(firstState, secondState, thirdState);
            }
            case 1: {
                return PlayerScreenKt$VideoPlayerScreen$7$3.toggleQualityOptions(firstState, secondState, thirdState);
            }
            default: {
                return PlayerScreenKt$VideoPlayerScreen$7$3.toggleSubtitleOptions(firstState, secondState, thirdState);
            }
        }
    }
}
