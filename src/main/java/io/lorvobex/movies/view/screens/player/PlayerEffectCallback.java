/*
 * One single-argument callback serves four player effects, and kind fixes both the stored target's
 * type and the argument's type. Kind 0 seeks to a Long position, and 1 hands an ExoPlayer to a
 * MutableState. Kinds 2 and above run disposable effects for a View or a Context.
 */
package io.lorvobex.movies.view.screens.player;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function1;

public final class PlayerEffectCallback implements Function1 {
    public final int kind;
    public final Object target;

    public PlayerEffectCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0: {
                // Unboxing to long means a null argument throws NullPointerException, and a
                // non-Long argument throws ClassCastException.
                long position = (Long)argument;
                return PlayerScreenKt$VideoPlayerScreen$7$3.seekPlayerTo((State)target, position);
            }
            case 1: {
                return VideoPlayerKt$VideoPlayer$1$1.updatePlayer((MutableState)target, (ExoPlayer)argument);
            }
            case 2: {
                return VideoPlayerKt$VideoPlayer$1$1.viewEffect((View)target, (DisposableEffectScope)argument);
            }
            default: {
                return PlayerScreenKt.enablePictureInPicture((Context)target, (DisposableEffectScope)argument);
            }
        }
    }
}
