package io.lorvobex.movies.view.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import io.lorvobex.movies.dataSource.remote.data.MovieDataNew;
import io.lorvobex.movies.dataSource.remote.data.MovieResult;
import io.lorvobex.movies.view.components.cards.phone.clearcopy.TvShowDataKt;
import io.lorvobex.movies.view.components.cards.phone.movies.MoviesCardKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Shared recomposition lambda for a control button and two card types; icon and startPos change
 * type according to kind.
 */
public final class MediaCardContentLambda implements Function2 {
    public final int kind;
    public final Object icon;
    public final Function0 onClick;
    public final int changed;
    public final Object startPos;

    /**
     * Constructor order is (icon, startPos, onClick, changed, kind); callers must keep
     * to it, because the fields are untyped.
     */
    public MediaCardContentLambda(Object obj, Object obj2, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.icon = obj;
        this.startPos = obj2;
        this.onClick = function0;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        int i = this.kind;
        Object obj3 = this.startPos;
        Object obj4 = this.icon;
        int i2 = this.changed;
        Function0 function0 = this.onClick;
        // Case 0 expects ImageVector and String; case 1 expects MovieResult and Modifier; any
        // other kind expects MovieDataNew and Modifier.
        switch (i) {
            case 0:
                return VideoControllerUIKt.updateControlButton((ImageVector) obj4, (String) obj3, function0, i2, composer, intValue);
            case 1:
                return TvShowDataKt.recompose((MovieResult) obj4, (Modifier) obj3, function0, i2, composer, intValue);
            default:
                return MoviesCardKt.recompose((MovieDataNew) obj4, (Modifier) obj3, function0, i2, composer, intValue);
        }
    }
}
