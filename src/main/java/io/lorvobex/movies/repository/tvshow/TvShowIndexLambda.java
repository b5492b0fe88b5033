/*
 * Maps a list index to an item key for a paged TV-show grid. classId 0 uses the mobile grid's key
 * function and any other id uses the TV grid's; both read from the same LazyPagingItems.
 */
package io.lorvobex.movies.repository.tvshow;

import androidx.paging.compose.LazyPagingItems;

import kotlin.jvm.functions.Function1;

public final class TvShowIndexLambda implements Function1 {
    public final int classId;
    public final LazyPagingItems items;

    public TvShowIndexLambda(LazyPagingItems items, int i) {
        this.classId = i;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                int index = ((Integer) obj).intValue();
                return MobileGridContentKt.tvShowItemKey(this.items, index);
            default:
                int index2 = ((Integer) obj).intValue();
                return TvGridContentKt.tvShowItemKey(this.items, index2);
        }
    }
}
