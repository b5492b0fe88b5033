package io.lorvobex.movies.view.components;

import H1.y;

import io.lorvobex.movies.dataSource.remote.data.Episodes;

import kotlin.jvm.functions.Function0;

/**
 * Holds a navigation controller, episodes and a string for one of two episode callbacks; getIndex
 * chooses selection (0) or any other action.
 */
public final class BottomSheetActionThunk implements Function0 {
    public final int getIndex;
    public final y bottomSheetState;
    public final Episodes filteredEpisodes;
    public final String totalEpisodes;

    public BottomSheetActionThunk(y navController, Episodes episodes, String str, int i) {
        this.getIndex = i;
        this.bottomSheetState = navController;
        this.filteredEpisodes = episodes;
        this.totalEpisodes = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.getIndex;
        y navController = this.bottomSheetState;
        Episodes episodes = this.filteredEpisodes;
        String str = this.totalEpisodes;
        // Every value other than 0 runs onEpisodeAction, so only 0 is special.
        switch (i) {
            case 0:
                return BottomSheetKt$BottomSheet$4.onEpisodeSelected(navController, episodes, str);
            default:
                return BottomSheetKt$BottomSheet$4.onEpisodeAction(navController, episodes, str);
        }
    }
}
