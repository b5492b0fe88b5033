/*
 * Replays one of six composables that take only a Modifier and two ints, when invoked with a
 * Composer and an Int of change flags. classId picks the target: 0 is the error layout, 1 to 3 are
 * the card, slider and column placeholders, 4 is the medium banner ad, and 5 or any other id is
 * the standard banner. Every target has the same parameter list, so one set of fields serves all
 * ids and only the called function changes.
 */
package io.lorvobex.movies.utils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.lorvobex.movies.view.components.PlaceHolderKt;
import io.lorvobex.movies.view.components.ads.AdsLayoutKt;

import kotlin.jvm.functions.Function2;

public final class PlaceholderComposableLambda implements Function2 {
    public final int classId;
    public final int firstInt;
    public final int secondInt;
    public final Modifier modifier;

    /**
     * classId is the last argument, after the two ints that are forwarded unchanged before the
     * composer; swapping them could select a different composable.
     */
    public PlaceholderComposableLambda(Modifier modifier, int firstInt, int secondInt, int classId) {
        this.classId = classId;
        this.modifier = modifier;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                // A null or non-Integer second argument fails at this unboxing.
                int iIntValue = ((Integer) obj2).intValue();
                return ErrorsKt.invokeErrorLayout(this.modifier, this.firstInt, this.secondInt, composer, iIntValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                return PlaceHolderKt.PlaceholderCard2(this.modifier, this.firstInt, this.secondInt, composer2, iIntValue2);
            case 2:
                Composer composer3 = (Composer) obj;
                int iIntValue3 = ((Integer) obj2).intValue();
                return PlaceHolderKt.PlaceholderSlider2(this.modifier, this.firstInt, this.secondInt, composer3, iIntValue3);
            case 3:
                Composer composer4 = (Composer) obj;
                int iIntValue4 = ((Integer) obj2).intValue();
                return PlaceHolderKt.PlaceholderColumn2(this.modifier, this.firstInt, this.secondInt, composer4, iIntValue4);
            case 4:
                Composer composer5 = (Composer) obj;
                int iIntValue5 = ((Integer) obj2).intValue();
                return AdsLayoutKt.invokeMediumAdmobBanner(this.modifier, this.firstInt, this.secondInt, composer5, iIntValue5);
            default:
                Composer composer6 = (Composer) obj;
                int iIntValue6 = ((Integer) obj2).intValue();
                return AdsLayoutKt.invokeAdmobBanner(this.modifier, this.firstInt, this.secondInt, composer6, iIntValue6);
        }
    }
}
