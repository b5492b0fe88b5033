/*
 * Lets the composition runtime rerun a video player composable as a two-argument function. It
 * reuses the captured route, NavController and changed mask with the Composer and Integer flags it
 * is given.
 */
package io.lorvobex.movies.view.screens.player;

import androidx.navigation.NavController;

import androidx.compose.runtime.Composer;

import io.lorvobex.movies.view.navigation.VideoPlayerRoute;

import kotlin.jvm.functions.Function2;

public final class PlayerComposableContent implements Function2 {
    public final int kind;
    public final VideoPlayerRoute route;
    public final NavController navController;
    public final int changed;

    /**
     * Route comes first and kind last here. Callers must match this order, since the two int
     * arguments, changed and kind, are easy to swap without a compile error.
     */
    public PlayerComposableContent(VideoPlayerRoute route, NavController controller, int changed, int kind) {
        this.kind = kind;
        this.route = route;
        this.navController = controller;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.kind) {
            case 0: {
                return PlayerScreenKt.recomposeVideoPlayerScreen(route, navController, changed, (Composer)composer, (Integer)flags);
            }
            default: {
                return VideoPlayerKt.recomposeVideoPlayer(route, navController, changed, (Composer)composer, (Integer)flags);
            }
        }
    }
}
