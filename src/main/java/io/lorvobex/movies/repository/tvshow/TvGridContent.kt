/*
 * Emits the same cells for a TV lazy grid as the mobile grid extension does: placeholders during
 * the initial refresh, one retryable error cell when it fails, and otherwise a keyed card per item
 * followed by a cell driven by the append state. Only the scope type and the card composable
 * differ, and a card tap opens the details route with the item's id.
 */
package io.lorvobex.movies.repository.tvshow

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.tv.foundation.lazy.grid.TvLazyGridScope
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import io.lorvobex.movies.utils.ErrorMessage
import io.lorvobex.movies.view.components.cards.tv.tvshows.TvSeriesCard
import io.lorvobex.movies.view.navigation.DetailsScreenRoute

fun TvLazyGridScope.tvTvShowGridContent(
    moviesFlow: LazyPagingItems<TvShowData>, navController: NavController,
    placeholderItems: Int
) {
    when (moviesFlow.loadState.refresh) {
        is LoadState.Loading -> {
            items(count = placeholderItems) {
                Box(modifier = Modifier.fillMaxWidth().aspectRatio(2f / 3f))
            }
        }
        is LoadState.Error -> {
            val state = moviesFlow.loadState.refresh as LoadState.Error
            item {
                // Calling retry() re-runs the failed load, which puts refresh back into Loading
                // and so swaps this cell for placeholders.
                ErrorMessage(message = state.error.message,
                             onClickRetry = { moviesFlow.retry() })
            }
        }
        else -> {
            // Items without an id fall back to an index-based key.
            items(count = moviesFlow.itemCount, key = { index ->
                moviesFlow[index]?.id ?: ("null-$index")
            }) { index ->
                val data = moviesFlow[index] ?: return@items
                // Reading moviesFlow[index] also tells the pager which position is on screen,
                // which is what triggers loading the next page.
                TvSeriesCard(data, Modifier) {
                    // A click on an item with a null id is ignored; null items themselves never
                    // reach the card.
                    val movieId = data.id ?: return@TvSeriesCard
                    navController.navigate(DetailsScreenRoute(movieId, true))
                }
            }
            when (moviesFlow.loadState.append) {
                is LoadState.Loading -> {
                    item {
                        // One spinner cell is added at the end while the next page loads and goes
                        // away when append leaves Loading.
                        CircularProgressIndicator()
                    }
                }
                is LoadState.Error -> {
                    val state = moviesFlow.loadState.append as LoadState.Error
                    item {
                        ErrorMessage(message = state.error.message,
                                     onClickRetry = { moviesFlow.retry() })
                    }
                }
                else -> {}
            }
        }
    }
}
