/*
 * Fills a lazy grid with TV show cards from paged data, picking cells by the paging refresh state:
 * empty fixed-ratio placeholders while the first load runs, one retryable error cell if it fails,
 * and otherwise one keyed card per loaded item. After the cards, the append state adds a trailing
 * spinner or error cell for the next page. Tapping a card navigates to the details route with the
 * show's id.
 */
package io.lorvobex.movies.repository.tvshow

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import io.lorvobex.movies.utils.ErrorMessage
import io.lorvobex.movies.view.components.cards.phone.tvshows.TvShowCard
import io.lorvobex.movies.view.navigation.DetailsScreenRoute

fun LazyGridScope.mobileTvShowGridContent(
    moviesFlow: LazyPagingItems<TvShowData>, navController: NavController,
    placeholderItems: Int
) {
    when (moviesFlow.loadState.refresh) {
        is LoadState.Loading -> {
            // Each placeholder is an empty full-width box at 2:3, so a 120 dp wide cell is 180 dp
            // tall; a count of zero adds no cells.
            items(count = placeholderItems) {
                Box(modifier = Modifier.fillMaxWidth().aspectRatio(2f / 3f))
            }
        }
        is LoadState.Error -> {
            // The when subject is a property read, not a local, so the branch reads refresh again
            // and casts it to reach the error.
            val state = moviesFlow.loadState.refresh as LoadState.Error
            item {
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
                TvShowCard(data, Modifier) {
                    // A null item returns before the card is drawn; a click on an item whose id
                    // is null (the key fallback above) is ignored.
                    val movieID = data.id ?: return@TvShowCard
                    navController.navigate(DetailsScreenRoute(movieID, true))
                }
            }
            // Append state is checked only once refresh is neither loading nor failed, so its
            // spinner or error sits after the last card.
            when (moviesFlow.loadState.append) {
                is LoadState.Loading -> {
                    item {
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
