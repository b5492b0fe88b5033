/*
 * Fills a lazy grid from a paged movie list, picking what to emit from the paging load states.
 * While the first load (refresh) runs, it emits placeholder cells. If that load fails, it emits
 * one error cell whose retry calls retry on the paged items. Otherwise it emits one card per slot,
 * then a trailing cell chosen by the append state; a card click opens the details route.
 */
package io.lorvobex.movies.repository.movies

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.utils.ErrorMessage
import io.lorvobex.movies.view.components.cards.phone.movies.MoviesCard
import io.lorvobex.movies.view.navigation.DetailsScreenRoute

fun LazyGridScope.mobileGridContent(
    moviesFlow: LazyPagingItems<MovieDataNew>,
    navController: NavController,
    placeholderItems: Int
) {

    /*refresh state */
    when (moviesFlow.loadState.refresh) {
        is LoadState.Loading -> {
            // Emits exactly placeholderItems cells, each given its index; for example 6 gives
            // cells 0 to 5, and 0 gives none.
            items(placeholderItems) {
                mobileGridPlaceholderItem(it)
            }
        }

        is LoadState.Error -> {
            // This cast repeats the check already made by the when branch, so it cannot fail here.
            val error = (moviesFlow.loadState.refresh as LoadState.Error)
            error.let {
                item {
                    ErrorMessage(
                        message = it.error.message,
                        onClickRetry = { moviesFlow.retry() })
                }
            }
        }

        else -> {

            /*paged items*/
            items(
                moviesFlow.itemCount,
                key = { index ->
                    val data = moviesFlow[index]
                    data?.id ?: "null-$index"
                }) { index ->
                val mdn = moviesFlow[index]
                // A slot that is not loaded yet is null and shows nothing in its cell; its key
                // above then falls back to a string such as "null-7" for index 7.
                mdn?.let {

                    MoviesCard(
                        modifier = Modifier,
                        movie = it
                    ) {
                        // A click on a loaded movie without an id is ignored; every movie opens the
                        // details route with tvShow false.
                        val id = it.id ?: return@MoviesCard
                        navController.navigate(DetailsScreenRoute(id = id, tvShow = false))
                    }
                }
            }

            /*append state*/
            when (moviesFlow.loadState.append) {
                is LoadState.Loading -> {
                    // Emitted after all paged items, so while the next page loads the spinner cell
                    // sits at the end of the grid.
                    item {
                        mobileGridLoadingItem()
                    }
                }

                is LoadState.Error -> {
                    // Cards already loaded stay above this cell, because they were emitted earlier
                    // in the same branch; retry asks paging to load the failed page again.
                    val error = (moviesFlow.loadState.append as LoadState.Error)
                    error.let {
                        item {
                            ErrorMessage(
                                message = it.error.message,
                                onClickRetry = { moviesFlow.retry() })
                        }
                    }
                }

                else -> {}
            }
        }
    }
}
