/*
 * Shows a paged list of movies, either as one horizontal row or as a vertical grid. The pager is
 * collected once into lazy paging items. The configuration's UI mode decides between TV and phone
 * cards, widths and grid types. In row mode, the refresh state picks an error message with retry,
 * twenty placeholder cards, or the loaded cards followed by an indicator for the next page. Grid
 * mode hands the items and the navigation controller to tvGridContent or mobileGridContent.
 */
package io.lorvobex.movies.repository.movies

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import io.lorvobex.movies.dataSource.remote.data.supabase
import io.lorvobex.movies.utils.ErrorMessage
import io.lorvobex.movies.view.components.PlaceholderCard
import io.lorvobex.movies.view.components.cards.phone.movies.MoviesCard
import io.lorvobex.movies.view.components.cards.tv.movies.TvMoviesCard
import io.lorvobex.movies.view.navigation.DetailsScreenRoute
import io.lorvobex.movies.viewmodel.MoviesViewModel
import io.lorvobex.movies.viewmodel.MoviesViewModelFactory

/**
 * Both sort and filter go into the view model key, but only filter reaches the factory as
 * filterFor; with sort "x" and no filter the key is "movies-x-null", because a null in a Kotlin
 * string template prints as "null".
 */
@Composable
fun FetchMovies(
    isGrid: Boolean,
    sort: String? = null,
    filter: String? = null,
    navController: NavController,
    // Keyed on sort and filter, so rows with different values get their own view model and pager
    // instead of reusing the first one created on this screen.
    model: MoviesViewModel = viewModel(
        key = "movies-$sort-$filter",
        factory = MoviesViewModelFactory(
            supabase.supabaseClient,
            filterFor = filter
        )
    )
) {
    // Both layouts read this one state object, so a retry from any error item re-runs that pager's
    // failed load.
    val moviesState = model.moviesPager.collectAsLazyPagingItems()

    // Masking keeps only the UI type bits, so a television in night mode still matches.
    val isTv = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION

    if (!isGrid) {
        LazyRow {
            // Refresh covers the first page load; while it is Loading or Error, no movie cards are
            // drawn in the row.
            val refreshState = moviesState.loadState.refresh

            when (refreshState) {
                is LoadState.Error -> {
                    val e = moviesState.loadState.refresh as LoadState.Error
                    item {
                        // The message comes from a Throwable and may be null.
                        ErrorMessage(e.error.message, {
                            moviesState.retry()
                        })
                    }
                }

                is LoadState.Loading -> {
                    // Placeholder widths match the real card widths below, so the row keeps the
                    // same layout when the data arrives.
                    items(20) {
                        PlaceholderCard(
                            modifier = Modifier.width(
                                if (isTv) 200.dp
                                else 130.dp
                            )
                        )
                    }
                }

                else -> {
                    // Reading moviesState[index] lets paging fetch further pages as the row
                    // scrolls. An index whose item is null draws nothing.
                    items(moviesState.itemCount) { index ->
                        val mdn = moviesState[index]

                        mdn?.let {
                            // TV cards are 200dp wide and phone cards are 130dp.
                            if (isTv) {
                                TvMoviesCard(
                                    movie = it,
                                    modifier = Modifier
                                        .width(200.dp),
                                    onClick = {
                                        it.id?.let { id -> navController.navigate(DetailsScreenRoute(id, false)) }
                                    }
                                )

                            } else {
                                MoviesCard(
                                    movie = it,
                                    modifier = Modifier
                                        .width(130.dp),
                                    onClick = {
                                        it.id?.let { id -> navController.navigate(DetailsScreenRoute(id, false)) }
                                    }
                                )
                            }
                        }
                    }

                    // Append covers later pages, so a failure there keeps the loaded cards and
                    // adds a trailing error item.
                    when (moviesState.loadState.append) {
                        is LoadState.Error -> {
                            val e = moviesState.loadState.append as LoadState.Error
                            item {
                                ErrorMessage(e.error.message, {
                                    moviesState.retry()
                                })
                            }
                        }

                        is LoadState.Loading -> {
                            item {
                                // One trailing placeholder shows while the next page loads.
                                PlaceholderCard()
                            }
                        }

                        else -> Unit
                    }
                }
            }
        }
    } else {
        if (isTv) {
            // Adaptive columns fit as many 200dp-minimum cells as the width allows, matching the
            // TV card width used in the row.
            TvLazyVerticalGrid(
                columns = TvGridCells.Adaptive(200.dp),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                tvGridContent(moviesState, navController, 20)
            }
        } else {
            // The phone grid uses cells of at least 128dp, with horizontal spacing only.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(128.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                mobileGridContent(moviesState, navController, 20)
            }
        }
    }
}
