/*
 * Captures a navigation controller, an Episodes value and a string so that a bottom-sheet episode
 * callback can later run with no arguments. invoke hands all three, unchanged, to one of two
 * handlers on BottomSheetKt$BottomSheet$4 and returns whatever that handler returns.
 */
package io.lorvobex.movies.view.components;

import androidx.navigation.NavController;

import io.lorvobex.movies.dataSource.remote.data.Episodes;

import kotlin.jvm.functions.Function0;

/**
 * Holds a navigation controller, episodes and a string for one of two episode callbacks; kind
 * chooses selection (0) or any other action.
 */
public final class BottomSheetActionThunk implements Function0 {
    public final int kind;
    public final NavController navController;
    public final Episodes episodes;
    public final String title;

    public BottomSheetActionThunk(NavController navController, Episodes episodes, String str, int kind) {
        this.kind = kind;
        this.navController = navController;
        this.episodes = episodes;
        this.title = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        NavController navController = this.navController;
        Episodes episodes = this.episodes;
        String str = this.title;
        // Every kind other than 0, including negatives, goes to onEpisodeAction, so a wrong kind
        // runs the other handler instead of failing.
        switch (i) {
            case 0:
                return BottomSheetKt$BottomSheet$4.onEpisodeSelected(navController, episodes, str);
            default:
                return BottomSheetKt$BottomSheet$4.onEpisodeAction(navController, episodes, str);
        }
    }
}
