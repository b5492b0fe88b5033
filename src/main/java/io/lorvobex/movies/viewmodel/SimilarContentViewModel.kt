/*
 * Offers two independent Paging flows, one for movies and one for TV shows. Both use a page size
 * of 20, and both build their sources from the same client, values and column name.
 * cachedIn(viewModelScope) shares the loaded pages among collectors until the view model is
 * cleared.
 */
package io.lorvobex.movies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import io.github.jan.supabase.SupabaseClient
import io.lorvobex.movies.viewmodel.paging.SimilarMoviesPagingSource
import io.lorvobex.movies.viewmodel.paging.SimilarTvShowsPagingSource

/**
 * Movies and TV shows sharing a value of the array column [filterFor] (e.g. "genres") with
 * [genre], each paged newest first.
 */
class SimilarContentViewModel(
    private val supabaseClient: SupabaseClient,
    private val genre: List<String>,
    private val filterFor: String
) : ViewModel() {

    /**
     * The factory lambda builds a fresh source on each refresh, since an invalidated PagingSource
     * cannot be reused.
     */
    val similarMoviesPager = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = { SimilarMoviesPagingSource(supabaseClient, genre, filterFor) }
    ).flow.cachedIn(viewModelScope)

    val similarTvShowsPager = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = { SimilarTvShowsPagingSource(supabaseClient, genre, filterFor) }
    ).flow.cachedIn(viewModelScope)
}
