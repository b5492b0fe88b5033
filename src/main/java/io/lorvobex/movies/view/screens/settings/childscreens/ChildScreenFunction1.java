package io.lorvobex.movies.view.screens.settings.childscreens;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/**
 * The types of first and second depend on lambdaId: id 0 needs a MutableState and d6.a_2 with a
 * Boolean argument, other ids need CoroutineScope, a SnackbarHostState and a DownloaderType.
 */
public final class ChildScreenFunction1 implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int lambdaId;
    public final Object first;
    public final Object second;

    public ChildScreenFunction1(int lambdaId, Object first, Object second) {
        this.lambdaId = lambdaId;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        switch (this.lambdaId) {
            case 0:
                // Unboxing throws NullPointerException if the argument is null.
                return ComposableSingletons$GeneralScreenKt$6.m6750lambda2$lambda1$lambda0((MutableState) this.first, (d6.a_2) this.second, ((Boolean) argument).booleanValue());
            default:
                return DownloadSettingsKt$DownloadSettings$1$1$3.DownloaderOptionCard$lambda$17$lambda$16((CoroutineScope) this.first, (SnackbarHostState) this.second, (DownloaderType) argument);
        }
    }
}
