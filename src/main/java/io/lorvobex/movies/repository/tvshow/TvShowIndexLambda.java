package io.lorvobex.movies.repository.tvshow;

import state.KdramaState;

import kotlin.jvm.functions.Function1;

/**
 * Maps a list index to a stable item key; case 0 serves the mobile grid and the default the TV
 * grid.
 */
public final class TvShowIndexLambda implements Function1 {
    public final int classId;
    public final KdramaState state;

    public TvShowIndexLambda(KdramaState kdramaState, int i) {
        this.classId = i;
        this.state = kdramaState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                // The lazy grid passes the index boxed; a null would throw here.
                int iIntValue = ((Integer) obj).intValue();
                return MobileGridContentKt.tvShowItemKey(this.state, iIntValue);
            default:
                int iIntValue2 = ((Integer) obj).intValue();
                return TvGridContentKt.tvShowItemKey(this.state, iIntValue2);
        }
    }
}
