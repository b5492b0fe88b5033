/*
 * Supplies the body of a lazy list. invoke receives the LazyListScope and builds the download list
 * into it, using the NavController, the two states and the Ketch instance captured at
 * construction.
 */
package io.lorvobex.movies.view.screens.downloads;

import androidx.navigation.NavController;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import com.ketch.Ketch;

public final class DownloadListBuilder implements Function1 {
    public final NavController navController;
    public final MutableState firstState;
    public final MutableState secondState;
    public final Ketch ketch;

    public DownloadListBuilder(NavController navController, Ketch ketch, MutableState firstState, MutableState secondState) {
        this.navController = navController;
        this.firstState = firstState;
        this.secondState = secondState;
        this.ketch = ketch;
    }

    @Override
    public final Object invoke(Object scope) {
        // A scope that is not a LazyListScope throws ClassCastException here, before any list item
        // is built.
        LazyListScope lazyListScope = (LazyListScope) scope;
        // Argument order differs from the constructor: states come before ketch here.
        return DownloadScreenKt$DownloadScreen$3.buildDownloadList(this.navController, this.firstState, this.secondState, ketch, lazyListScope);
    }
}
