/*
 * Builds TvShowsViewModel with the given client, type and filter, passing nulls through unchanged;
 * a request for any other class throws IllegalArgumentException.
 */
package io.lorvobex.movies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.github.jan.supabase.SupabaseClient

class TvShowsViewModelFactory(
    private val supabaseClient: SupabaseClient,
    private val tvShowType: String? = null,
    private val filterFor: String? = null
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check also passes when the requested class is a supertype, such as ViewModel itself.
        if (modelClass.isAssignableFrom(TvShowsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return TvShowsViewModel(supabaseClient, tvShowType, filterFor) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
