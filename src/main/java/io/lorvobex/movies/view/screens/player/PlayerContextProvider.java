/*
 * Holds one value and runs one of three player screen controls with it on invoke: rotating
 * orientation, navigating back, or cycling the resize mode.
 */
package io.lorvobex.movies.view.screens.player;

import androidx.navigation.NavController;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function0;

/**
 * target's type depends on kind: Context for 0, NavController for 1, MutableIntState for others; mismatches
 * throw on invoke.
 */
public final class PlayerContextProvider implements Function0 {
    public final int kind;
    public final Object target;

    public PlayerContextProvider(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return PlayerScreenKt$VideoPlayerScreen$7$3.toggleOrientation((Context)target);
            }
            case 1: {
                return PlayerScreenKt$VideoPlayerScreen$7$3.navigateBack((NavController)target);
            }
            // Every kind other than 0 and 1 lands here. A mis-set kind with a Context or
            // NavController target therefore throws ClassCastException instead of doing nothing.
            default: {
                return PlayerScreenKt$VideoPlayerScreen$7$3.cycleResizeMode((MutableIntState)target);
            }
        }
    }
}
