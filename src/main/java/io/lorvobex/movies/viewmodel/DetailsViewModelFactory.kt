/*
 * Builds DetailsViewModel with the given id, flag and client, since ViewModelProvider cannot
 * supply those constructor arguments itself.
 */
package io.lorvobex.movies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.github.jan.supabase.SupabaseClient

class DetailsViewModelFactory(
    private val id:  Int?,
    private val tvShow: Boolean?,
    private val supabaseClient: SupabaseClient
):ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DetailsViewModel::class.java)){
            @Suppress("UNCHECKED_CAST")
            return DetailsViewModel(id, tvShow, supabaseClient) as T
        }
        // Any other requested view model class is rejected.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
