package io.lorvobex.movies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Order
import io.lorvobex.movies.dataSource.remote.data.ContentData
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import io.lorvobex.movies.view.screens.search.SearchCategory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SearchViewModel(private val supabaseClient: SupabaseClient) : ViewModel() {

    private val _searchResultsFlow = MutableStateFlow<List<ContentData>>(emptyList())
    val searchResultsFlow: StateFlow<List<ContentData>> = _searchResultsFlow.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _hasSearched = MutableStateFlow(false)
    val hasSearched: StateFlow<Boolean> = _hasSearched.asStateFlow()

    private var searchJob: Job? = null
    private var lastSearch: Pair<String, SearchCategory>? = null

    // Queries of any length match anywhere in the column through a case-insensitive pattern.
    private suspend inline fun <reified T : ContentData> fetchItems(
        table: String,
        column: String,
        query: String
    ): List<T> {
        return supabaseClient.from(table)
            .select {
                filter {
                    // For example, "ab" becomes "%ab%" and matches "Cabin". Any % or _ typed
                    // by the user also acts as a wildcard.
                    ilike(column, "%$query%")
                }
                order("id", Order.DESCENDING)
            }
            .decodeList<T>()
    }

    private suspend fun fetchAllItems(query: String): List<ContentData> {
        // The two tables are queried one after the other. If either query throws, the whole search
        // fails and no partial list is shown.
        val movies = fetchItems<MovieDataNew>("movies", "title", query)
        val tvShows = fetchItems<TvShowData>("tvshows", "title", query)
        // Each table arrives sorted by id. This re-sorts the merged list by id, newest first. The
        // sort is stable, so on equal ids the movie comes before the TV show.
        return (movies + tvShows).sortedByDescending {
            when (it) {
                is MovieDataNew -> it.id
                is TvShowData -> it.id
                else -> 0
            }
        }
    }

    private suspend fun fetchVeejay(query: String): List<ContentData> {
        val movies = fetchItems<MovieDataNew>("movies", "vj", query)
        val tvShows = fetchItems<TvShowData>("tvshows", "vj", query)
        return (movies + tvShows).sortedByDescending {
            when (it) {
                is MovieDataNew -> it.id
                is TvShowData -> it.id
                else -> 0
            }
        }
    }

    fun retry() {
        lastSearch?.let { (query, category) -> updateSearchQuery(query, category) }
    }

    fun updateSearchQuery(query: String, category: SearchCategory) {
        // Cancelling the previous search keeps a slower, older request from overwriting the
        // results of the newest query.
        searchJob?.cancel()
        lastSearch = query to category
        searchJob = viewModelScope.launch {
            _isLoading.value = true
            _error.value = null
            // Set before any fetch so the screen can tell "never searched" apart from "searched,
            // nothing found". A blank query also sets it.
            _hasSearched.value = true
            try {
                // A blank query clears the results without hitting the network.
                val results: List<ContentData> = if (query.isBlank()) {
                    emptyList()
                } else when (category) {
                    SearchCategory.All -> fetchAllItems(query)
                    SearchCategory.Movies -> fetchItems<MovieDataNew>("movies", category.searchColumn, query)
                    SearchCategory.TvShows -> fetchItems<TvShowData>("tvshows", category.searchColumn, query)
                    SearchCategory.Veejay -> fetchVeejay(query)
                }
                // Results are replaced only on success. On an exception the previous list stays in
                // place alongside the error.
                _searchResultsFlow.value = results
            } catch (e: Exception) {
                // A search cancelled by a newer one leaves the error and loading state to that search.
                if (isActive) _error.value = "Error: ${e.message}"
            } finally {
                if (isActive) _isLoading.value = false
            }
        }
    }
}
