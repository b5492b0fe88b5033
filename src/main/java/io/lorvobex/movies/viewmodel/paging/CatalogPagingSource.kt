package io.lorvobex.movies.viewmodel.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import io.lorvobex.movies.dataSource.remote.data.DramaCoolApi
import io.lorvobex.movies.dataSource.remote.data.MovieResult
import io.lorvobex.movies.dataSource.remote.data.SearchResult

/**
 * Pages one list of the REST catalog; pages are numbered from 1 and the server says whether a
 * next page exists. [fetch] loads the page with the given number.
 */
abstract class CatalogPagingSource : PagingSource<Int, MovieResult>() {

    /**
     * Implementations report failure by throwing; load turns any Exception into LoadResult.Error.
     */
    protected abstract suspend fun fetch(page: Int): SearchResult

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MovieResult> {
        // A null key means the first load, or a refresh with no anchor, so loading starts at page
        // 1.
        val page = params.key ?: 1
        return try {
            val result = fetch(page)
            // Page 1 has no previous page. nextKey stays set only while the server reports
            // hasNextPage, e.g. page 3 gives prevKey 2 and nextKey 4.
            LoadResult.Page(
                data = result.results,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (result.hasNextPage) page + 1 else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * Reloads the page under the anchor: prevKey + 1, or nextKey - 1 on page 1 (e.g. 1 + 1 = 2, 2
     * - 1 = 2). Null when nothing is loaded, so refresh starts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, MovieResult>): Int? =
        state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }
}

/** The catalog's popular shows. */
class PopularShowsPagingSource(private val api: DramaCoolApi) : CatalogPagingSource() {
    override suspend fun fetch(page: Int) = api.getPopular(page)
}

/** The catalog's recently added movies. */
class RecentMoviesPagingSource(private val api: DramaCoolApi) : CatalogPagingSource() {
    override suspend fun fetch(page: Int) = api.getRecentMovies(page)
}

/** The catalog's recently added TV shows. */
class RecentTvShowsPagingSource(private val api: DramaCoolApi) : CatalogPagingSource() {
    override suspend fun fetch(page: Int) = api.getRecentTvShows(page)
}

/** The catalog's titles matching [query]. */
class SearchPagingSource(private val api: DramaCoolApi, private val query: String) : CatalogPagingSource() {
    override suspend fun fetch(page: Int) = api.search(query, page)
}
