/*
 * Wraps a Context and an Intent as a no-argument Kotlin function, so a caller can hold the launch
 * and run it later. The kind field picks which DetailsScreen helper starts the intent.
 */
package io.lorvobex.movies.view.screens.details;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function0;

public final class DetailsIntentLauncher implements Function0 {
    public final int kind;
    public final Intent intent;
    public final Context context;

    public DetailsIntentLauncher(int kind, Context context, Intent intent) {
        this.kind = kind;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return DetailsScreenKt$DetailsScreen$2$2$1$1.startIntentInNewTask(context, intent);
            }
            // Every kind other than 0, including negative values, takes the movie variant.
            default: {
                return DetailsScreenKt$DetailsScreen$2$2$1$1.startIntentInNewTaskFromMovie(context, intent);
            }
        }
    }
}
