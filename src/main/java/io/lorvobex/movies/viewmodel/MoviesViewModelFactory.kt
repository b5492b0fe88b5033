/*
 * Builds MoviesViewModel instances carrying a Supabase client and optional movieType and filterFor
 * values, which are passed unchanged to the view model.
 */
package io.lorvobex.movies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.github.jan.supabase.SupabaseClient

class MoviesViewModelFactory(
    private val supabaseClient: SupabaseClient,
    private val movieType: String? = null,
    private val filterFor: String? = null
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Supertypes of MoviesViewModel also match; other classes throw.
        if (modelClass.isAssignableFrom(MoviesViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MoviesViewModel(supabaseClient, movieType, filterFor) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
