/*
 * Stores the whole argument list of the video controller composable so Compose can run it again on
 * recomposition. The constructor copies its 27 parameters into fields in order. invoke casts the
 * Composer and the Integer changed-flags that Compose passes in, then calls
 * VideoControllerUIKt.updateVideoControllerUI with the fields in that same order. The object holds
 * no other state and invoke has no branches, so each recomposition gets exactly the values
 * captured at construction.
 */
package io.lorvobex.movies.view.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VideoControllerContentLambda implements Function2 {
    public final boolean cardWidth;
    public final String currentTime;
    public final long downloadStatus;
    public final int getIndex;
    public final boolean isBuffering;
    public final Function0 isFavorite;
    public final boolean isCompact;
    public final Function1 isDownloaded;
    public final long isLoading;
    public final boolean isLocked;
    public final Function0 isReady;
    public final int onClick;
    public final float onDownloadClick;
    public final Function0 onFavoriteClick;
    public final String onLongClick;
    public final Function0 onMoreClick;
    public final Function0 onNavigateBack;
    public final Function0 onNavigateToDetail;
    public final Function0 onNavigateToDownloads;
    public final int onNavigateToHome;
    public final Function0 onNavigateToSearch;
    public final Function0 onNavigateToSettings;
    public final int onNavigateToWatchlist;
    public final String onPrefetch;
    public final String onRetry;
    public final Function0 onSelected;
    public final Function0 toggleWatchlist;

    /**
     * Parameters map to fields strictly by position, not by field name. cardWidth takes the first
     * boolean, onClick the int after the two longs, onDownloadClick the float, and
     * onNavigateToHome, onNavigateToWatchlist and getIndex the last three ints. Callers must keep
     * the order updateVideoControllerUI expects, because two swapped Strings, Function0s or longs
     * still compile.
     */
    public VideoControllerContentLambda(String str, String str2, boolean z, boolean z2, long j, long j2, boolean z3, boolean z4, int i, float f, String str3, String str4, Function0 function0, Function1 function1, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, Function0 function09, Function0 function010, Function0 function011, int i2, int i3, int i4) {
        this.onRetry = str;
        this.onPrefetch = str2;
        this.cardWidth = z;
        this.isBuffering = z2;
        this.isLoading = j;
        this.downloadStatus = j2;
        this.isCompact = z3;
        this.isLocked = z4;
        this.onClick = i;
        this.onDownloadClick = f;
        this.onLongClick = str3;
        this.currentTime = str4;
        this.isFavorite = function0;
        this.isDownloaded = function1;
        this.onNavigateBack = function02;
        this.isReady = function03;
        this.onSelected = function04;
        this.onNavigateToSearch = function05;
        this.onFavoriteClick = function06;
        this.onMoreClick = function07;
        this.onNavigateToDetail = function08;
        this.toggleWatchlist = function09;
        this.onNavigateToDownloads = function010;
        this.onNavigateToSettings = function011;
        this.onNavigateToHome = i2;
        this.onNavigateToWatchlist = i3;
        this.getIndex = i4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // obj must be a Composer and obj2 an Integer, or the casts throw ClassCastException. The
        // fields go back in constructor order, and the three trailing ints come just before the
        // composer and intValue.
        return VideoControllerUIKt.updateVideoControllerUI(onRetry, onPrefetch, cardWidth, isBuffering, isLoading, downloadStatus, isCompact, isLocked, onClick, onDownloadClick, onLongClick, currentTime, isFavorite, isDownloaded, onNavigateBack, isReady, onSelected, onNavigateToSearch, onFavoriteClick, onMoreClick, onNavigateToDetail, toggleWatchlist, onNavigateToDownloads, onNavigateToSettings, onNavigateToHome, onNavigateToWatchlist, getIndex, composer, intValue);
    }
}
