/*
 * Packs the arguments of one of two actions into untyped fields, so a single no-argument function
 * can run either one later. Kind 0 dispatches a download action on a DownloadModel with four
 * handlers. Any other kind selects a DownloaderType within a CoroutineScope, passing along a
 * DataStore and a MutableState.
 */
package io.lorvobex.movies.view.screens.downloads;

import androidx.datastore.core.DataStore;

import androidx.compose.runtime.MutableState;

import io.lorvobex.movies.view.screens.settings.childscreens.DownloadSelectorKt;
import io.lorvobex.movies.view.screens.settings.childscreens.DownloaderType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import Q7.e_2;
import com.ketch.DownloadModel;
import kotlinx.coroutines.CoroutineScope;

public final class DownloadActionInvoker implements Function0 {
    public final int kind;
    // What each value holds depends on kind; it is cast in invoke().
    public final Object target;
    public final Object option;
    public final e_2 callback;
    public final Object extra;
    public final Object holder;

    /**
     * Nothing is checked here. A field of the wrong type for its kind only fails, as a
     * ClassCastException, when invoke runs.
     */
    public DownloadActionInvoker(Object target, Object option, e_2 callback, Object extra, Object holder, int kind) {
        this.kind = kind;
        this.target = target;
        this.option = option;
        this.callback = callback;
        this.extra = extra;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // For kind 0, target is the DownloadModel, option and callback are the first two
                // Function0 handlers, and extra and holder are the last two.
                Function0 firstCallback = (Function0)this.extra;
                Function0 secondCallback = (Function0)this.holder;
                return DownloadScreenKt.dispatchDownloadAction((DownloadModel)this.target, (Function0)this.option, (Function0)this.callback, firstCallback, secondCallback);
            }
            default: {
                // In the non-zero branch extra and holder carry the data store and the
                // state, and callback is cast to Function1.
                DataStore dataStore = (DataStore)this.extra;
                MutableState state = (MutableState)this.holder;
                return DownloadSelectorKt.selectDownloader((CoroutineScope)this.target, (DownloaderType)this.option, (Function1)this.callback, dataStore, state);
            }
        }
    }
}
