/*
 * Two composables each show a horizontal row of similar titles, paged from a
 * SimilarContentViewModel built with the supabase client, the genre list and filterFor. Each
 * collects its pager as lazy paging items and branches on the refresh state: 20 placeholder cards
 * while loading, a single error item with retry on failure, and otherwise one card per loaded item
 * plus a trailing item chosen by the append state. Movie cards open DetailsScreenRoute with false
 * and show cards with true. The show row also picks its card type by whether the device is a
 * television.
 */
package io.lorvobex.movies.repository.tvshow

import android.content.res.Configuration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import io.lorvobex.movies.dataSource.remote.data.supabase
import io.lorvobex.movies.utils.ErrorMessage
import io.lorvobex.movies.utils.LoadingIndicator
import io.lorvobex.movies.view.components.PlaceholderCard
import io.lorvobex.movies.view.components.cards.phone.movies.MoviesCard
import io.lorvobex.movies.view.components.cards.phone.tvshows.TvShowCard
import io.lorvobex.movies.view.components.cards.tv.tvshows.TvSeriesCard
import io.lorvobex.movies.view.navigation.DetailsScreenRoute
import io.lorvobex.movies.viewmodel.SimilarContentViewModel
import io.lorvobex.movies.viewmodel.SimilarContentViewModelFactory

/**
 * The default model comes from viewModel(), which reuses an existing instance in the current
 * ViewModelStoreOwner, so the genre and filterFor passed to the factory only take effect when that
 * instance is first created.
 */
@Composable
fun SimilarMovies(
    genre: List<String>,
    filterFor: String,
    navController: NavController,
    model: SimilarContentViewModel = viewModel(
        factory = SimilarContentViewModelFactory(
            supabase.supabaseClient,
            genre,
            filterFor
        )
    )
) {
    // Collecting turns the pager flow into items whose load states trigger recomposition as pages
    // arrive.
    val lazyPaginationItems = model.similarMoviesPager.collectAsLazyPagingItems()
    Column( modifier = Modifier.padding(8.dp) ) {
        LazyRow ( ) {
            // Loading is checked before Error, so a retried refresh shows placeholders again
            // instead of the old error.
            val refresh = lazyPaginationItems.loadState.refresh
            when {
                refresh is LoadState.Loading -> {
                    // Twenty fixed 130dp placeholders fill the row until the first page arrives.
                    items(20) {
                        PlaceholderCard(Modifier.width(130.dp))
                    }
                }

                refresh is LoadState.Error -> {
                    // The error message is passed on as is, so a Throwable without a message
                    // reaches ErrorMessage as null.
                    val e = lazyPaginationItems.loadState.refresh as LoadState.Error
                    // refresh() reloads the data from the first page, not just the failed request.
                    item { ErrorMessage(
                        message = e.error.message,
                        onClickRetry = { lazyPaginationItems.refresh() }
                    ) }
                }

                else -> {
                    // Reading lazyPaginationItems[index] also tells paging which position is
                    // shown, which is what prompts the next page to load near the end.
                    items(lazyPaginationItems.itemCount){ index ->
                        val item = lazyPaginationItems[index]
                        // Slots whose items are not loaded yet are null and render nothing.
                        if (item != null) {
                            MoviesCard(movie = item, modifier = Modifier.width(130.dp)) {
                                item.id?.let { id -> navController.navigate(DetailsScreenRoute(id, false)) }
                            }
                        }
                    }

                    // Only the append state adds a trailing item; NotLoading adds nothing after
                    // the cards.
                    when (lazyPaginationItems.loadState.append) {
                        is LoadState.Loading -> { item { LoadingIndicator() }  }
                        is LoadState.Error -> {
                            val e = lazyPaginationItems.loadState.append as LoadState.Error
                            item {
                                // retry() repeats only the failed append load and keeps the pages
                                // already shown.
                                ErrorMessage(
                                    e.error.message ?: "Error paging",
                                    onClickRetry = { lazyPaginationItems.retry() })
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}

@Composable
fun SimilarTvShows(
    genre: List<String>,
    filterFor: String,
    navController: NavController,
    model: SimilarContentViewModel = viewModel(
        factory = SimilarContentViewModelFactory(
            supabase.supabaseClient,
            genre,
            filterFor
        )
    )
) {
    val lazyPaginationItems = model.similarTvShowsPager.collectAsLazyPagingItems()
    // Masking uiMode keeps only the device-type bits, so night-mode bits do not affect the
    // television check.
    val isTelevision = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION
    // Unlike SimilarMovies, this row has no padded Column around it.
    LazyRow {
        val refresh = lazyPaginationItems.loadState.refresh
        when {
            refresh is LoadState.Loading -> {
                items(20) {
                    PlaceholderCard(Modifier.width(130.dp))
                }
            }

            // When the error has no message, the fallback text is shown instead.
            refresh is LoadState.Error -> {
                val e = lazyPaginationItems.loadState.refresh as LoadState.Error
                item {
                    ErrorMessage(
                        message = e.error.message ?: "An error occurred",
                        onClickRetry = { lazyPaginationItems.refresh() }
                    )
                }
            }

            else -> {
                // Each loaded show gets one card; a click opens its details, or does nothing when
                // the show has no id.
                items(lazyPaginationItems.itemCount){ index ->
                    val item = lazyPaginationItems[index]
                    if (item != null) {
                        // Television devices get TvSeriesCard and other devices get TvShowCard;
                        // both open the same details route with this item's id.
                        if (isTelevision) {
                            // Television cards are 200dp wide, against 130dp on other devices.
                            TvSeriesCard(movie = item, modifier = Modifier.width(200.dp)) {
                                item.id?.let { id -> navController.navigate(DetailsScreenRoute(id, true)) }
                            }
                        } else {
                            TvShowCard(movie = item, modifier = Modifier.width(130.dp)) {
                                item.id?.let { id -> navController.navigate(DetailsScreenRoute(id, true)) }
                            }
                        }
                    }
                }

                // The append state decides the trailing loading/error item
                when (lazyPaginationItems.loadState.append) {
                    is LoadState.Loading -> { item { LoadingIndicator() } }
                    is LoadState.Error -> {
                        val e = lazyPaginationItems.loadState.append as LoadState.Error
                        item {
                            ErrorMessage(
                                e.error.message ?: "Error paging",
                                onClickRetry = { lazyPaginationItems.retry() })
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
