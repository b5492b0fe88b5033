package io.lorvobex.movies.viewmodel

import androidx.paging.PagingSource
import io.lorvobex.movies.dataSource.remote.data.MovieResult
import io.lorvobex.movies.viewmodel.paging.SearchPagingSource

/**
 * The paging-source factory of a catalog search: tag 0 builds a SearchPagingSource over the view
 * model's api for the query.
 */
class LazyProvider(private val tag: Int, private val viewModel: ShowsViewModel, private val query: String): Function0<PagingSource<Int, MovieResult>> {

    override operator fun invoke(): PagingSource<Int, MovieResult> {
        return when (tag) {
            0 -> SearchPagingSource(viewModel.api, query)
            else -> throw IllegalArgumentException("Unknown tag $tag")
        }
    }
}
