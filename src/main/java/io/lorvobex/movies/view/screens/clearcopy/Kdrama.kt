package io.lorvobex.movies.view.screens.clearcopy

import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

import io.lorvobex.movies.dataSource.remote.data.MovieResult
import io.lorvobex.movies.utils.ErrorMessage
import io.lorvobex.movies.view.components.cards.phone.clearcopy.CCTvShowCard
import io.lorvobex.movies.view.theme.YouTubeRed

@Composable
fun FetchTvShows(
    isTV: Boolean,
    onItemClick: (MovieResult) -> Unit,
    moviesFlow: LazyPagingItems<MovieResult>
) {
    val configuration = LocalConfiguration.current
    // Reads the device UI mode rather than the isTV parameter, so the row layout can size cards
    // for a television even when the caller passes isTV = false.
    val isTvMode = (configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION
    // isTV picks the layout: an adaptive grid with columns of at least 128dp, or a single
    // horizontal row.
    if (isTV){
        LazyVerticalGrid(
            columns = GridCells.Adaptive(128.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            ccMobileTvShowGridContent(moviesFlow, onItemClick, 20)
        }
    } else {
        LazyRow {
            tvShowRowItems(moviesFlow, isTvMode, onItemClick, this)
        }
    }

}

fun LazyGridScope.ccMobileTvShowGridContent(
    moviesFlow: LazyPagingItems<MovieResult>,
    onItemClick: (MovieResult) -> Unit,
    placeholderItems: Int,
) {
    // Rendering the list of properly loaded items
    items(moviesFlow.itemCount) { index ->
        moviesFlow[index]?.let { movie ->
            CCTvShowCard(movie,Modifier.fillMaxWidth()) {
                onItemClick(movie)
            }
        }
    }

    // Handling the load states
    when {
        // 1. Loading spinner
        moviesFlow.loadState.append is LoadState.Loading -> {
            // The check on append, which the spinner comment marks as the loading state, comes before
            // the checks on refresh, so when both are Loading only the spinner is added, not the
            // placeholders.
            item {
                CircularProgressIndicator(color = YouTubeRed)
            }
        }

        // 2. Placeholder items while loading
        moviesFlow.loadState.refresh is LoadState.Loading -> {
            // placeholderItems sets how many LoadingElement cells are added; FetchTvShows passes
            // 20, and zero adds none.
            items(placeholderItems) {
                LoadingElement()
            }
        }

        // 3. An error with a retry action
        moviesFlow.loadState.refresh is LoadState.Error -> {
            // The cast repeats the Error check from the branch condition, so it cannot fail here.
            val error = moviesFlow.loadState.refresh as LoadState.Error
            item {
                // The generic text is shown only when the error's throwable has no message.
                ErrorMessage(error.error.message ?: "An error occurred", {
                    // The retry action calls retry() on moviesFlow, the same call the row layout uses.
                    moviesFlow.retry()
                })
            }
        }
    }
}

private fun tvShowRowItems(
    moviesFlow: LazyPagingItems<MovieResult>,
    isTV: Boolean,
    onItemClick: (MovieResult) -> Unit,
    scope: LazyListScope) {
    // Rendering the actual successfully loaded items
    scope.items(moviesFlow.itemCount) { index ->
        moviesFlow[index]?.let { movie ->
            if (isTV){
                // On a television-mode device the card is 200dp wide; a click still opens the item.
                CCTvShowCard(movie, Modifier.width(200.dp)) {
                    onItemClick(movie)
                }
            }else{
                CCTvShowCard(movie,Modifier.width(130.dp)) {
                    onItemClick(movie)
                }
            }
        }
    }

    // Handling the load states
    when {
        // 1. Loading spinner
        moviesFlow.loadState.append is LoadState.Loading -> {
            scope.item {
                Box(modifier = Modifier.height(150.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = Color.Gray)
                }
            }
        }

        // 2. Placeholder items while loading
        moviesFlow.loadState.refresh is LoadState.Loading -> {
            // The row always adds a fixed 20 placeholders, unlike the grid, whose count is a
            // parameter.
            scope.items(20) {
                TvShowLoadingElement()
            }
        }

        // 3. An error with a retry action
        moviesFlow.loadState.refresh is LoadState.Error -> {
            val error = moviesFlow.loadState.refresh as LoadState.Error
            scope.item {
                ErrorMessage(error.error.message ?: "An error occurred", {
                    moviesFlow.retry()
                })
            }
        }
    }
}
