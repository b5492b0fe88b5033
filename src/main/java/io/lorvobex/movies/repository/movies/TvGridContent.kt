/*
 * Builds the same paged movie grid as the mobile version, but inside a TV lazy grid scope, using
 * TV cards, placeholders and a TV loading cell. The refresh state picks placeholders, a single
 * error cell or the paged cards. After the cards, the append state adds a loading or error cell at
 * the end. Both error cells retry through the paged items.
 */
package io.lorvobex.movies.repository.movies

import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.tv.foundation.lazy.grid.TvLazyGridScope
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.utils.ErrorMessage
import io.lorvobex.movies.view.components.cards.tv.movies.TvMoviesCard
import io.lorvobex.movies.view.navigation.DetailsScreenRoute

fun TvLazyGridScope.tvGridContent(
    moviesFlow: LazyPagingItems<MovieDataNew>,
    navController: NavController,
    placeholderItems: Int
) {

    /*refresh state */
    when (moviesFlow.loadState.refresh) {
        is LoadState.Loading -> {
            // One placeholder cell per index from 0 to placeholderItems minus 1; zero emits none.
            items(placeholderItems) {
                tvGridPlaceholderItem(it)
            }
        }

        is LoadState.Error -> {
            // The cast repeats the branch's own type check, so it always succeeds.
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

                // Unloaded slots are null and leave their cell empty, keyed as "null-" plus the
                // index, for example "null-3".
                mdn?.let {
                    TvMoviesCard(modifier = Modifier, movie = it) {
                        // A click on a card without an id is ignored.
                        val id = it.id ?: return@TvMoviesCard
                        // Every card opens details as a movie, never as a TV show.
                        navController.navigate(DetailsScreenRoute(id = id, tvShow = false))
                    }
                }
            }

            /*append state*/
            when (moviesFlow.loadState.append) {
                is LoadState.Loading -> {
                    // Added after the last card, so it appears only while a further page is
                    // loading.
                    item {
                        tvGridLoadingItem()
                    }
                }

                is LoadState.Error -> {
                    // Loaded cards remain shown above this error cell, and its retry asks paging
                    // to load the failed page again.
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
