package io.lorvobex.movies.view.screens.downloads;

import H1.y;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import T5.e_2;

/**
 * Function1 that receives the LazyListScope and forwards it, with the captured controller, both
 * states and callbacks, to the list builder.
 */
public final class DownloadListBuilder implements Function1 {
    public final y navController;
    public final MutableState firstState;
    public final MutableState secondState;
    public final e_2 downloadCallbacks;

    public DownloadListBuilder(y navController, e_2 downloadCallbacks, MutableState firstState, MutableState secondState) {
        this.navController = navController;
        this.firstState = firstState;
        this.secondState = secondState;
        this.downloadCallbacks = downloadCallbacks;
    }

    @Override
    public final Object invoke(Object scope) {
        e_2 downloadCallbacks = this.downloadCallbacks;
        // Cast fails if this is called with anything other than a LazyListScope.
        LazyListScope lazyListScope = (LazyListScope) scope;
        // Argument order differs from the constructor: states come before downloadCallbacks here.
        return DownloadScreenKt$DownloadScreen$3.buildDownloadList(this.navController, this.firstState, this.secondState, downloadCallbacks, lazyListScope);
    }
}
