/*
 * Pages search results for the query in pages of five into the view model's state. LazyProvider's
 * tag 0 picks SearchPagingSource, while the collector writes to slot 3, so the two numbers differ
 * here.
 */
package io.lorvobex.movies.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

class SearchResultCollector(private val viewModel: ShowsViewModel, private val query: String) {

    suspend fun collect() {
        val config = PagingConfig(
            pageSize = 5
        )

        // A new Pager is built on every call, so each search starts from the first page, with its
        // pages cached in viewModelScope.
        Pager(
            config = config,
            initialKey = null,
            pagingSourceFactory = LazyProvider(0, viewModel, query)
        ).flow.cachedIn(viewModel.viewModelScope)
            .collect(ShowStateCollector(viewModel, 3))
    }



}
