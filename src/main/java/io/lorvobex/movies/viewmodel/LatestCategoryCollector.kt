/*
 * Pages the latest category in pages of five, with tag 2 selecting both the paging source and the
 * ShowStateCollector slot, so the two tags must stay equal.
 */
package io.lorvobex.movies.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

class LatestCategoryCollector(private val viewModel: ShowsViewModel) {

    suspend fun collect() {
        val config = PagingConfig(
            pageSize = 5
        )

        // Because the pages are cached in viewModelScope, they outlive this collector, and the
        // call suspends until the Pager flow ends or is cancelled.
        Pager(
            config = config,
            initialKey = null,
            pagingSourceFactory = PagingSourceFactory(viewModel, 2)
        ).flow.cachedIn(viewModel.viewModelScope)
            .collect(ShowStateCollector(viewModel, 2))
    }




}
