/*
 * Checks the REST catalog's paging sources and the media-info path against an in-memory
 * DramaCoolApi. Catalog answers each paged call with the page number it was asked for, so prevKey
 * and nextKey can be read straight off a load result. A failure set on Catalog is thrown by all
 * four paged calls. The last test runs ShowsViewModel through MediaInfoFetcher, with an API that
 * delegates to Catalog and overrides only getMediaInfo.
 */
package io.lorvobex.movies.clearcopy

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import io.lorvobex.movies.dataSource.remote.data.DramaCoolApi
import io.lorvobex.movies.dataSource.remote.data.MediaInfo
import io.lorvobex.movies.dataSource.remote.data.MovieResult
import io.lorvobex.movies.dataSource.remote.data.SearchResult
import io.lorvobex.movies.viewmodel.paging.PopularShowsPagingSource
import io.lorvobex.movies.viewmodel.paging.RecentMoviesPagingSource
import io.lorvobex.movies.viewmodel.paging.RecentTvShowsPagingSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.io.IOException
import io.lorvobex.movies.viewmodel.MediaInfoFetcher
import io.lorvobex.movies.viewmodel.ShowsViewModel

/** The REST catalog's paging sources: keys from the page number and hasNextPage, failures as errors; media info loads. */
class CatalogPagingSourceTest {

    /** A catalog of [totalPages] one-title pages; [failure] is thrown instead when set. */
    private class Catalog(private val totalPages: Int, private val failure: Exception? = null) : DramaCoolApi {
        /**
         * Catalog(3).page(3) gives SearchResult(3, 3, false, [id-3]); hasNextPage is false because
         * 3 < 3 fails. Every title carries its year in parentheses.
         */
        private fun page(page: Int): SearchResult {
            // The failure is thrown before any result is built, the same way for every paged call.
            failure?.let { throw it }
            return SearchResult(page, totalPages, page < totalPages, listOf(MovieResult("id-$page", "Title $page (2024)", null)))
        }
        override suspend fun getPopular(page: Int) = page(page)
        override suspend fun getRecentMovies(page: Int) = page(page)
        override suspend fun getRecentTvShows(page: Int) = page(page)
        override suspend fun search(query: String, page: Int) = page(page)
        /**
         * Neither call is paged; a test that needs media info overrides it, as the last test does.
         */
        override suspend fun getMediaInfo(id: String) = error("not paged")
        override suspend fun getEpisodeSources(episodeId: String) = error("not paged")
    }

    @Test
    fun firstPageHasNoPreviousKeyAndTheNextWhileTheServerHasMore() = runBlocking {
        // A Refresh with a null key starts at page 1, and Catalog ignores the load size of 15.
        // nextKey is 2 because page 1 of 3 has more.
        val page = PopularShowsPagingSource(Catalog(3)).load(LoadParams.Refresh(null, 15, false)) as LoadResult.Page
        assertEquals(listOf("id-1"), page.data.map { it.id })
        assertEquals(null to 2, page.prevKey to page.nextKey)
    }

    @Test
    fun lastPageHasNoNextKeyAndPointsBack() = runBlocking {
        // Append with key 3 loads the last page: prevKey is 3 - 1 = 2, and nextKey is null because
        // hasNextPage is false.
        val page = RecentMoviesPagingSource(Catalog(3)).load(LoadParams.Append(3, 5, false)) as LoadResult.Page
        assertEquals(listOf("id-3"), page.data.map { it.id })
        assertEquals(2 to null, page.prevKey to page.nextKey)
    }

    @Test
    fun aFailedPageIsAnErrorCarryingTheCause() = runBlocking {
        val failure = IOException("connection reset")
        val result = RecentTvShowsPagingSource(Catalog(3, failure)).load(LoadParams.Refresh(null, 15, false))
        // assertSame requires the Error to carry the very exception thrown, not a wrapper.
        assertSame(failure, (result as LoadResult.Error).throwable)
    }

    @Test
    fun aFailedMediaInfoLoadClearsTheTitleShownBefore() = runBlocking {
        Dispatchers.setMain(StandardTestDispatcher()) // the view model's list loaders wait there
        // Main is reset in finally, so a failed assertion cannot leave the test dispatcher in
        // place for later tests.
        try {
            // Captured by the API object below, so the same view model sees a success and then a
            // failure.
            var failure: Exception? = null
            val info = MediaInfo("a", "A title", "", "", "", emptyList(), "", "", "", emptyList())
            val vm = ShowsViewModel(object : DramaCoolApi by Catalog(1) {
                override suspend fun getMediaInfo(id: String) = failure?.let { throw it } ?: info
            })
            // The assertion follows fetch directly, so the loaded value must already be set when
            // fetch returns.
            MediaInfoFetcher(vm, "a").fetch()
            assertSame(info, vm.selectedItem.value)
            failure = IOException("connection reset")
            MediaInfoFetcher(vm, "b").fetch()
            // A failed load sets selectedItem to null instead of leaving "A title" from the
            // earlier fetch.
            assertEquals(null, vm.selectedItem.value)
        } finally {
            Dispatchers.resetMain()
        }
    }
}
