package io.lorvobex.movies.view.components;

import androidx.navigation.NavController;

import com.ketch.Ketch;

import androidx.datastore.core.DataStore;

import androidx.compose.runtime.Composer;

import io.lorvobex.movies.dataSource.remote.data.Episodes;
import io.lorvobex.movies.view.navigation.DownloadScreenRoute;
import io.lorvobex.movies.view.screens.downloads.DownloadScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * One class serves two screens, chosen by kind, and the fields hold different types depending
 * on that screen.
 */
public final class ScreenContentLambda implements Function2 {
    public final int kind;
    public final Object getCurrentRoute;
    public final NavController navController;
    public final Object navigateBack;
    public final Object navigateToHome;
    public final int changed;

    /**
     * Download-screen form: kind is fixed at 1, so invoke always takes the default branch and
     * casts the fields back to these exact types.
     */
    public ScreenContentLambda(DownloadScreenRoute downloadScreenRoute, NavController navController, Ketch ketch, DataStore dataStore, int changed) {
        this.kind = 1;
        this.getCurrentRoute = downloadScreenRoute;
        this.navController = navController;
        this.navigateToHome = ketch;
        this.navigateBack = dataStore;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        int i = this.kind;
        Object obj3 = this.navigateBack;
        Object obj4 = this.navigateToHome;
        NavController navController = this.navController;
        Object obj5 = this.getCurrentRoute;
        int i2 = this.changed;
        // The casts only hold if the fields were filled by the constructor that matches this
        // kind; a mismatch fails with ClassCastException at recomposition.
        switch (i) {
            case 0:
                return BottomSheetKt.recomposeEpisodesSheet((String) obj5, (Function0) obj3, (Episodes) obj4, navController, i2, composer, intValue);
            default:
                return DownloadScreenKt.recomposeDownloadScreen((DownloadScreenRoute) obj5, navController, (Ketch) obj4, (DataStore) obj3, i2, composer, intValue);
        }
    }

    /**
     * Episodes-sheet form: kind is fixed at 0, with navigateBack holding the callback and
     * navigateToHome holding the Episodes.
     */
    public ScreenContentLambda(String str, Function0 function0, Episodes episodes, NavController navController, int i) {
        this.kind = 0;
        this.getCurrentRoute = str;
        this.navigateBack = function0;
        this.navigateToHome = episodes;
        this.navController = navController;
        this.changed = i;
    }
}
