/*
 * Single-argument callback with no captured state. Kind 0 expects a Long position, and every other
 * kind expects an Integer, which goes to one of six PlayerScreenKt helpers.
 */
package io.lorvobex.movies.view.screens.player;

import kotlin.jvm.functions.Function1;

public final class PlayerLongCallback implements Function1 {
    public final int kind;

    public PlayerLongCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                return VideoPlayerKt$VideoPlayer$1$1.handlePosition((Long)value);
            }
            case 1: {
                return PlayerScreenKt.identityIntE((Integer)value);
            }
            case 2: {
                return PlayerScreenKt.identityIntA((Integer)value);
            }
            case 3: {
                return PlayerScreenKt.identityIntB((Integer)value);
            }
            case 4: {
                return PlayerScreenKt.identityIntD((Integer)value);
            }
            case 5: {
                return PlayerScreenKt.identityIntC((Integer)value);
            }
        }
        // Kinds above 5 and all negative kinds share identityIntF, so a wrong kind still returns a
        // value instead of throwing.
        return PlayerScreenKt.identityIntF((Integer)value);
    }
}
