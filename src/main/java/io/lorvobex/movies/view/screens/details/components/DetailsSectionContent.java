/*
 * Adapts a two-argument composable callback. invoke casts the Composer and the Integer flags, then
 * reruns a section body with the stored text and changed mask.
 */
package io.lorvobex.movies.view.screens.details.components;

import androidx.compose.runtime.Composer;

import io.lorvobex.movies.view.screens.extras.DammyDataKt;

import kotlin.jvm.functions.Function2;

public final class DetailsSectionContent implements Function2 {
    public final int kind;
    public final String text;
    public final int changed;

    public DetailsSectionContent(String text, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.kind) {
            case 0: {
                return DetailsSectionKt.invokeDetailsSection(text, changed, (Composer)composer, (Integer)flags);
            }
        }
        // Any kind other than 0 falls out of the switch to the DammyDataKt update.
        return DammyDataKt.movieImageScopeUpdate(text, changed, (Composer)composer, (Integer)flags);
    }
}
