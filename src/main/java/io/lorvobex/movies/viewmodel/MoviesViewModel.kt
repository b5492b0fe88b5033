package io.lorvobex.movies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.Pager
import androidx.paging.cachedIn
import io.github.jan.supabase.SupabaseClient
import io.lorvobex.movies.viewmodel.paging.MoviesPagingSource

/**
 * movieType and filterFor are handed unchanged to every paging source this pager creates.
 */
class MoviesViewModel(
    private val supabaseClient: SupabaseClient,
    private val movieType: String? = null,
    private val filterFor: String? = null
) : ViewModel() {

    /**
     * cachedIn keeps loaded pages across collector restarts for the life of viewModelScope.
     */
    val moviesPager = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            MoviesPagingSource(supabaseClient, movieType, filterFor)
        }
    ).flow.cachedIn(viewModelScope)
}
