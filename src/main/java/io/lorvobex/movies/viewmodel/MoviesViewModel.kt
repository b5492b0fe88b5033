package io.lorvobex.movies.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.Pager
import androidx.paging.cachedIn
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Order
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.dataSource.remote.data.supabase
import io.lorvobex.movies.viewmodel.paging.MoviesPagingSource
import kotlin.coroutines.cancellation.CancellationException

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

// Returns an empty list when the query fails
suspend fun fetchMoviesFromSupabase(): List<MovieDataNew> = try {
    // Newest rows first, assuming a larger id means a newer movie.
    supabase.supabaseClient.postgrest.from("movies").select {
        order("id", Order.DESCENDING)
    }.decodeList<MovieDataNew>()
} catch (e: CancellationException) {
    // Cancellation is passed on, so the caller's coroutine still stops.
    throw e
} catch (e: Exception) {
    // Any other failure, network or decoding, is logged and turned into an empty list, so callers
    // cannot tell an error from no movies.
    Log.d("ERROR_SUPABASE", e.message ?: "")
    emptyList()
}
