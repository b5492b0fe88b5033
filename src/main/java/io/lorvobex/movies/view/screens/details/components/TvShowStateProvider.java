/*
 * Binds one MutableState to a no-argument action. Kind 0 toggles content, while 1 and any other
 * value dismiss a sheet, each through a different screen's helper.
 */
package io.lorvobex.movies.view.screens.details.components;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class TvShowStateProvider implements Function0 {
    public final int kind;
    public final MutableState state;

    public TvShowStateProvider(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return TvShowDetailsScreenKt$TvShowDetailsScreen$2$3.toggleContent(state);
            }
            case 1: {
                return CcTvShowDetailsScreenKt.dismissSheet(state);
            }
            // Negative kinds also land here.
            default: {
                return TvShowDetailsScreenKt.dismissSheet(state);
            }
        }
    }
}
