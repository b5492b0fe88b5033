package io.lorvobex.movies.view.screens.splashscreen;

import androidx.navigation.NavOptionsBuilder;

import kotlin.jvm.functions.Function1;

/**
 * Captures only the id and configures the builder passed as the argument.
 */
public final class SplashFunction1 implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int lambdaId;

    public SplashFunction1(int lambdaId) {
        this.lambdaId = lambdaId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        // The argument must be a NavOptionsBuilder, or this cast throws.
        NavOptionsBuilder builder = (NavOptionsBuilder) argument;
        switch (lambdaId) {
            case 0:
                return SplashScreenKt$SplashScreen$1$1.invoke$lambda$1$lambda$0(builder);
            default:
                return SplashScreenKt$SplashScreen$1$1.invoke$lambda$4$lambda$3(builder);
        }
    }
}
