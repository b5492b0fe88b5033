/*
 * Tests the paging sources directly against the Supabase client, backed by the server that
 * ServerRule starts for each test. The `page` helper runs a source's suspend load in runBlocking
 * and casts the result to a Page, so an Error or Invalid result fails the test with a
 * ClassCastException. The `ids` helper refreshes with room for 20 rows and maps each row to its
 * id. Further tests check that page keys are row offsets and that a failed first load becomes a
 * LoadState.Error that retry recovers from, through a real Pager and PagingDataPresenter.
 */
package io.lorvobex.movies.home

import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import io.lorvobex.movies.ServerRule
import io.lorvobex.movies.StandIn
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.dataSource.remote.data.supabase
import io.lorvobex.movies.viewmodel.paging.MoviesPagingSource
import io.lorvobex.movies.viewmodel.paging.SupabasePagingSource
import io.lorvobex.movies.viewmodel.paging.TvShowPagingSource
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SupabasePagingTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Shared client object; its requests go to the server that ServerRule runs.
     */
    private val client = supabase.supabaseClient

    private fun <T : Any> SupabasePagingSource<T>.page(params: LoadParams<Int>) =
        runBlocking { load(params) } as LoadResult.Page<Int, T>

    /**
     * A load size of 20 exceeds the 12 movie rows, so one refresh returns a whole table.
     */
    private fun <T : Any> SupabasePagingSource<T>.ids(id: (T) -> Int?) = page(LoadParams.Refresh(null, 20, false)).data.map(id)

    @Test
    fun theFilterAppliesOnlyWhenColumnAndValueAreGivenNewestFirst() {
        // No filter: all 12 movies come back, highest id first.
        assertEquals((12 downTo 1).toList(), MoviesPagingSource(client).ids { it.id })
        // A column name without a value applies no filter, so the result matches the unfiltered
        // query.
        assertEquals((12 downTo 1).toList(), MoviesPagingSource(client, "type", null).ids { it.id })
        assertEquals(listOf(6, 2), MoviesPagingSource(client, "type", "Animation").ids { it.id })
        assertEquals((106 downTo 101).toList(), TvShowPagingSource(client).ids { it.id })
        assertEquals(listOf(105, 102), TvShowPagingSource(client, "type", "Korean Drama").ids { it.id })
    }

    @Test
    fun keysAreOffsetsAndAShortPageIsTheLast() {
        // One source serves all three loads; each key is the offset of the page's first row.
        val source = MoviesPagingSource(client)
        // A null key starts at offset 0 with 5 rows (12 to 8), so nextKey is 0 + 5 = 5.
        val first = source.page(LoadParams.Refresh(null, 5, false))
        assertEquals((12 downTo 8).toList(), first.data.map { it.id })
        assertNull(first.prevKey)
        assertEquals(5, first.nextKey)
        // Offset 5 gives rows 7 to 3 and nextKey 5 + 5 = 10.
        val second = source.page(LoadParams.Append(5, 5, false))
        assertEquals((7 downTo 3).toList(), second.data.map { it.id })
        assertEquals(10, second.nextKey)
        // Offset 10 asks for 5 rows but only 2 remain; a page shorter than requested gets a null
        // nextKey.
        val last = source.page(LoadParams.Append(10, 5, false))
        assertEquals(listOf(2, 1), last.data.map { it.id })
        assertNull(last.nextKey)
    }

    @Test
    fun aFailedLoadIsLoadStateErrorAndRetryLoadsThePage() = runBlocking {
        // The presenter runs on runBlocking's dispatcher. Its events are ignored because the test
        // reads only loadStateFlow, size and peek.
        val presenter = object : PagingDataPresenter<MovieDataNew>(coroutineContext[ContinuationInterceptor]!!) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<MovieDataNew>) = Unit
        }
        // Set before the Pager starts, so the very first refresh fails.
        StandIn.server.restFails = true
        val job = launch {
            // collectFrom suspends for as long as its generation lives, so collection runs in its
            // own job.
            Pager(PagingConfig(pageSize = 20)) { MoviesPagingSource(client) }.flow.collectLatest { presenter.collectFrom(it) }
        }
        try {
            // loadStateFlow starts at null, hence the safe call.
            withTimeout(10_000) { presenter.loadStateFlow.first { it?.refresh is LoadState.Error } }
            StandIn.server.restFails = false
            presenter.retry()
            // Waits for both a finished refresh and presented items, not just the state change.
            withTimeout(10_000) { presenter.loadStateFlow.first { it?.refresh is LoadState.NotLoading && presenter.size > 0 } }
            assertEquals("Cabin by the Lake", presenter.peek(0)?.title)
            // The 12 rows are fewer than the Pager asked for, so nextKey is null and append
            // reports its end.
            assertTrue(presenter.loadStateFlow.value!!.append.endOfPaginationReached)
        } finally {
            // Reset and cancelled in finally so a failed assertion neither leaves REST failing for
            // later tests nor keeps runBlocking from returning.
            StandIn.server.restFails = false
            job.cancel()
        }
    }
}
