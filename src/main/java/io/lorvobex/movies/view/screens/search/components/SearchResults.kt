/*
 * Shows the search screen as one of four states: a loading indicator, an error with retry, a "No
 * results found" message, or a lazy list of movie and TV show cards. SearchResultsList picks the
 * state, and for the list it hands its LazyListScope to buildSearchItems. That function keys each
 * item through getItemKey and picks a card by the item's runtime type. A click passes the original
 * item back through onItemClick.
 */
package io.lorvobex.movies.view.screens.search.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import io.lorvobex.movies.utils.ErrorMessage
import io.lorvobex.movies.utils.LoadingIndicator
import io.lorvobex.movies.view.components.cards.phone.movies.ColumnCardMovies
import io.lorvobex.movies.view.components.cards.phone.tvshows.ColumnCardSeries

@Composable
fun SearchResultsList(
    searchResults: List<Any>,
    isLoading: Boolean,
    errorMessage: String?,
    showEmptyMessage: Boolean,
    onItemClick: (Any) -> Unit,
    onRetry: () -> Unit
) {
    // Branch order sets priority: when isLoading is true and errorMessage is non-null, only the
    // loading indicator shows.
    when {
        isLoading -> LoadingIndicator(modifier = Modifier.fillMaxSize())
        errorMessage != null -> ErrorMessage(errorMessage, onRetry, Modifier.fillMaxSize())
        // If results are empty but showEmptyMessage is false, the else branch runs and draws an
        // empty LazyColumn.
        searchResults.isEmpty() && showEmptyMessage -> Text(
            text = "No results found",
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.fillMaxSize().padding(16.dp),
            textAlign = TextAlign.Center
        )
        else -> LazyColumn {
            buildSearchItems(searchResults, onItemClick, this)
        }
    }
}

// Key made from the item type and its id, so list items keep their identity
private fun getItemKey(item: Any): String {
    // The type prefix keeps a movie and a show with the same id apart, so id 7 gives "movie-7" and
    // "tvshow-7".
    return when (item) {
        is MovieDataNew -> "movie-${item.id}"
        is TvShowData -> "tvshow-${item.id}"
        else -> "unknown-${item.hashCode()}"
    }
}

private fun buildSearchItems(
    results: List<Any>, 
    onItemClick: (Any) -> Unit, 
    scope: LazyListScope
) {
    // Items of any other type are still listed, as placeholder text rather than a card.
    scope.items(
        results,
        key = { item -> getItemKey(item) }
    ) { item ->
        when (item) {
            is MovieDataNew -> ColumnCardMovies(movie = item, onClick = { onItemClick(item) })
            is TvShowData -> ColumnCardSeries(movie = item, onClick = { onItemClick(item) })
            else -> Text("Unknown item type")
        }
    }
}
