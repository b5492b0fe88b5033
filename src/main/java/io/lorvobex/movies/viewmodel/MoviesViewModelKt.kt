@file:JvmName("MoviesViewModelKt")

package io.lorvobex.movies.viewmodel

import android.util.Log
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Order
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.dataSource.remote.data.supabase
import kotlin.coroutines.cancellation.CancellationException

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
