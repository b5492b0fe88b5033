/*
 * Replays one of three composables (an error message, a round icon button or a TV movie card) from
 * stored arguments when invoked with a Composer and an Int of change flags. Each constructor fixes
 * classId to 0, 1 or 2 for error, button and card, and classId is final, so invoke only reaches
 * the branch that matches the constructor used. The default branch serves the card. The payload
 * slot's type differs per branch, and each target takes action, modifier and payload in its own
 * order.
 */
package io.lorvobex.movies.utils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.lorvobex.movies.dataSource.remote.data.MovieDataNew;
import io.lorvobex.movies.view.components.VideoControllerUIKt;
import io.lorvobex.movies.view.components.cards.tv.movies.TvMovieCardKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MovieCardComposableLambda implements Function2 {
    public final int classId;
    public final Function0 action;
    public final Modifier modifier;
    public final Object payload;
    public final int firstInt;
    public final int secondInt;

    /**
     * The String argument is stored in payload and read back as the error message text.
     */
    public MovieCardComposableLambda(String message, Function0 retry, Modifier modifier, int firstInt, int secondInt) {
        this.classId = 0;
        this.payload = message;
        this.action = retry;
        this.modifier = modifier;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                return ErrorsKt.invokeErrorMessage((String) this.payload, this.action, this.modifier, this.firstInt, this.secondInt, composer, iIntValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                return VideoControllerUIKt.updateRoundIconButton(this.action, this.modifier, (Function2) this.payload, this.firstInt, this.secondInt, composer2, iIntValue2);
            default:
                Composer composer3 = (Composer) obj;
                int iIntValue3 = ((Integer) obj2).intValue();
                return TvMovieCardKt.recomposeTvMoviesCard((MovieDataNew) this.payload, this.modifier, this.action, this.firstInt, this.secondInt, composer3, iIntValue3);
        }
    }

    public MovieCardComposableLambda(Function0 onClick, Modifier modifier, Function2 content, int firstInt, int secondInt) {
        this.classId = 1;
        this.action = onClick;
        this.modifier = modifier;
        this.payload = content;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    /**
     * Java picks between this constructor and the id-1 one by the first argument's static type,
     * MovieDataNew versus Function0.
     */
    public MovieCardComposableLambda(MovieDataNew movie, Modifier modifier, Function0 onClick, int firstInt, int secondInt) {
        this.classId = 2;
        this.payload = movie;
        this.modifier = modifier;
        this.action = onClick;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }
}
