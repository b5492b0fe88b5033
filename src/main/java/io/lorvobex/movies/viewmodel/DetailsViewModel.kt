/*
 * Loads one movie or TV show row from Supabase by id when the view model is created, and exposes
 * it through read-only LiveData. The tvShow flag picks both the table queried and the LiveData
 * that receives the result, while the other LiveData is never set.
 */
package io.lorvobex.movies.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from

import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.dataSource.remote.data.TvShowData

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DetailsViewModel(
    private val id: Int?,
    private val tvShow: Boolean?,
    private val supabaseClient: SupabaseClient
): ViewModel() {

    private val _movieDetails = MutableLiveData<MovieDataNew>()
    val movieDetails: LiveData<MovieDataNew> = _movieDetails

    private val _tvShowDetails = MutableLiveData<TvShowData>()
    val tvShowDetails: LiveData<TvShowData> = _tvShowDetails


    // Loads the row on the IO dispatcher and publishes the first match (or null) on the main thread
    private fun fetchDetails() {
        // A failed load is logged; it must not crash the app.
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e -> Log.d("ERROR_SUPABASE", e.message ?: "") }) {
            // With a null id no query runs, so observers never receive a value.
            id?.let { id ->
                if (tvShow==true) {
                    val tvShow = supabaseClient.from("tvshows").select {
                        filter {
                            eq("id", id)
                        }
                    }.decodeList<TvShowData>().firstOrNull()
                    // LiveData.value may only be set on the main thread, hence the switch away
                    // from IO.
                    withContext(Dispatchers.Main) {
                        // This is null when no row has that id, and observers then receive null.
                        _tvShowDetails.value = tvShow
                    }

                } else {
                    val movie = supabaseClient.from("movies").select {
                        filter {
                            eq("id", id)
                        }
                    }.decodeList<MovieDataNew>().firstOrNull()
                    withContext(Dispatchers.Main) {
                        _movieDetails.value = movie
                    }
                }
            }

        }
    }



    /**
     * The query starts at construction, so the view needs no extra call, and a
     * ViewModelProvider-held instance is reused across configuration changes without refetching.
     */
    init {
        fetchDetails()
    }
}
