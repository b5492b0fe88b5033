/*
 * Builds SimilarContentViewModel with constructor arguments the provider cannot supply itself; a
 * request for any other class throws IllegalArgumentException.
 */
package io.lorvobex.movies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.github.jan.supabase.SupabaseClient

class SimilarContentViewModelFactory(
    private val supabaseClient: SupabaseClient,
    private val genre: List<String>,
    private val filterFor: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check also passes when the requested class is a supertype, such as ViewModel itself.
        if (modelClass.isAssignableFrom(SimilarContentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SimilarContentViewModel(supabaseClient, genre, filterFor) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
