package io.lorvobex.movies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import io.github.jan.supabase.SupabaseClient
import io.lorvobex.movies.viewmodel.paging.TvShowPagingSource

/**
 * The TV shows, newest first, in pages of 20, kept for the life of the view model; when both are
 * given, only those whose [tvShowType] column equals [filterFor].
 */
class TvShowsViewModel(
    private val supabaseClient: SupabaseClient,
    private val tvShowType: String? = null,
    private val filterFor: String? = null
) : ViewModel() {

    /**
     * A new source is built on each refresh. The first load asks for 60 items, and cachedIn keeps
     * them when the screen collects again.
     */
    val tvShowsPager = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = { TvShowPagingSource(supabaseClient, tvShowType, filterFor) }
    ).flow.cachedIn(viewModelScope)
}
