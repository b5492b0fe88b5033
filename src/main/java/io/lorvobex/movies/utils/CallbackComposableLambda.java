/*
 * Replays one of two composables with stored arguments when given a Composer and an Int of change
 * flags. classId 0 runs the network check around a Function2, and any other id renders an episode
 * item.
 */
package io.lorvobex.movies.utils;

import androidx.compose.runtime.Composer;

import io.lorvobex.movies.dataSource.remote.data.CcEpisodes;
import io.lorvobex.movies.view.screens.details.MediaInfoScreenKt;

import kotlin.jvm.functions.Function2;

public final class CallbackComposableLambda implements Function2 {
    /**
     * Holds a Function2 for id 0 and a CcEpisodes otherwise; the cast in invoke is the only type
     * check.
     */
    public final Object target;
    public final int value;
    public final int classId;

    public CallbackComposableLambda(Object target, int value, int classId) {
        this.classId = classId;
        this.target = target;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                return CheckNetworkKt.invokeNetworkCheck((Function2) this.target, this.value, composer, iIntValue);
            default:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                return MediaInfoScreenKt.invokeEpisodeItem((CcEpisodes) this.target, this.value, composer2, iIntValue2);
        }
    }
}
