package io.lorvobex.movies.viewmodel.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import io.github.jan.supabase.postgrest.query.Order
import io.github.jan.supabase.postgrest.query.PostgrestRequestBuilder
import java.util.Collections
import java.util.WeakHashMap

/**
 * Pages a Supabase table newest first (id descending). The key is the offset of the page's first
 * row; a page shorter than asked for is the last one. [query] runs the table's select with the
 * given page block (order and range) applied.
 */
abstract class SupabasePagingSource<T : Any> : PagingSource<Int, T>() {

    /**
     * Every new source joins the weakly held set. Removal on invalidation keeps invalidateAll from
     * reaching a source its pager has already replaced.
     */
    init {
        // Kept until invalidated, so a realtime change can reach the pagers that show this table.
        live.add(this)
        registerInvalidatedCallback { live.remove(this) }
    }

    protected abstract suspend fun query(page: PostgrestRequestBuilder.() -> Unit): List<T>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        // A null key is the first load, at offset 0. Only forward keys exist, since prevKey is
        // always null.
        val offset = params.key ?: 0
        // A non-positive loadSize falls back to 20 rows.
        val size = params.loadSize.takeIf { it > 0 } ?: 20
        return try {
            val rows = query {
                order("id", Order.DESCENDING)
                // The range is inclusive at both ends, hence the -1: offset 40 and size 20 ask for
                // rows 40..59. The sum is done in Long.
                range(offset.toLong(), offset.toLong() + size - 1)
            }
            // A short page ends paging; otherwise the next offset is offset + rows received, e.g.
            // 40 + 20 = 60. A full last page costs one more, empty load.
            LoadResult.Page(
                data = rows,
                prevKey = null,
                nextKey = if (rows.size < size) null else offset + rows.size
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * Null makes a refresh start again at offset 0, the newest rows.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    companion object {
        private val live: MutableSet<SupabasePagingSource<*>> =
            Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

        /** Invalidates every live source of [type], so each pager built on it loads its table again. */
        fun invalidateAll(type: Class<out SupabasePagingSource<*>>) {
            // Matches are copied under the set's lock, then invalidated outside it. invalidate
            // runs the callback that removes from live, which would change the set mid-iteration.
            synchronized(live) { live.filter { type.isInstance(it) } }.forEach { it.invalidate() }
        }
    }
}
