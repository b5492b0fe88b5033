package io.lorvobex.movies.view.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import io.lorvobex.movies.dataSource.local.offline.Movies

class MoviesViewModel : ViewModel() {
    // Holds the list of movies to be displayed.
    private val _movies = mutableStateListOf<Movies>()
    /**
     * Exposes the snapshot list read-only, so reads in composition recompose when it changes.
     */
    val movies: List<Movies> = _movies

    // The current search query state
    private val _searchQuery = mutableStateOf("")
    /**
     * Reading through the getter still records the state read, so composables using it recompose
     * on each query change.
     */
    val searchQuery: String get() = _searchQuery.value

    // Whether the search bar is currently active/visible
    private val _isSearchActive = mutableStateOf(false)
    /**
     * Exposed as State so callers observe it but only toggleSearchActive can write it.
     */
    val isSearchActive: State<Boolean> = _isSearchActive

    /**
     * Called when the search query changes. Implement logic to fetch or filter movies
     * from your data source based on the query.
     */
    fun onQueryChanged(query: String) {
        _searchQuery.value = query
        // TODO: Implement search logic here
        _movies.clear()
        // Clearing first means a null result leaves an empty list rather than stale results from
        // the previous query.
        fetchMoviesFromDataSource(query)?.let { _movies.addAll(it) }
    }

    /**
     * Called when the user presses Enter/Search. If you debounce typing, you may
     * still run the full search here using the current query.
     */
    fun performSearch(query: String) {
        // TODO: Implement search logic here (debounce, API, DB, etc.)
         _movies.clear()
        // Same clear-then-fill as onQueryChanged, so both paths leave an identical list for the
        // same query.
        fetchMoviesFromDataSource(query)?.let { _movies.addAll(it) }
    }

    /** Toggle the search bar visibility. */
    fun toggleSearchActive(active: Boolean) {
        // Changes only visibility; the query and results are kept.
        _isSearchActive.value = active
    }

    /**
     * Placeholder for how you fetch movies. Replace with your actual repository
     * or data source call. Returning null leaves the cleared list empty.
     */
    private fun fetchMoviesFromDataSource(query: String): List<Movies>? {
        // TODO: Replace with real source.
        return null
    }
}
