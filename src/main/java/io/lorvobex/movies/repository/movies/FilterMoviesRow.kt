/*
 * Shows a paged list of movies for one filter, fetched through a view model tied to the filter
 * pair, either as a horizontal row or as a vertical grid. The is_a_TV argument picks row or grid,
 * while the device UI mode picks TV or phone cards and, in grid mode, which grid type is used. In
 * the row, the refresh state chooses between 20 placeholders, a retryable error, or the loaded
 * cards followed by an append indicator. Grid mode hands the same paging items to tvGridContent or
 * mobileGridContent.
 */
package io.lorvobex.movies.repository.movies

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import io.github.jan.supabase.SupabaseClient
import io.lorvobex.movies.utils.ErrorMessage
import io.lorvobex.movies.view.components.cards.phone.movies.MoviesCard
import io.lorvobex.movies.view.components.cards.tv.movies.TvMoviesCard
import io.lorvobex.movies.view.navigation.DetailsScreenRoute
import io.lorvobex.movies.viewmodel.MoviesViewModel
import io.lorvobex.movies.viewmodel.MoviesViewModelFactory

@Composable
fun FetchFilterMovies(
    filterType: String,
    filterFor: String,
    is_a_TV: Boolean,
    navController: NavController,
    supabaseClient: SupabaseClient
) {

    // For example, filterType "genre" and filterFor "Action" give "genre-Action", so each filter
    // pair gets its own view model.
    val uniqueKey = "$filterType-$filterFor"

    // A view model already stored under this key is reused as it is; the factory only runs when
    // none exists for the key.
    val viewModel: MoviesViewModel = viewModel(
        key = uniqueKey,
        factory = MoviesViewModelFactory(
            supabaseClient = supabaseClient,
            movieType = filterType,
            filterFor = filterFor
        )
    )

    // Reading items from the result by index tells Paging which positions are on screen, which
    // lets it fetch later pages as the list scrolls.
    val similarMoviesFlow = viewModel.moviesPager.collectAsLazyPagingItems()

    val configuration = LocalConfiguration.current
    // Read from the device configuration, independent of the is_a_TV argument; it only decides
    // which card or grid type is used.
    val isTV = (configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION

    if (!is_a_TV) {
        LazyRow {
            // PagingState handling
            when (similarMoviesFlow.loadState.refresh) {
                is LoadState.Loading -> {
                    // Fixed placeholder count while the first page has not arrived yet.
                    items(20) {
                        filterMoviesPlaceholderItem(it)
                    }
                }

                is LoadState.Error -> {
                    // The refresh state is read again and cast because the when subject is not
                    // bound to a variable.
                    val e = similarMoviesFlow.loadState.refresh as LoadState.Error
                    item {
                        ErrorMessage(
                            message = e.error.message,
                            onClickRetry = { similarMoviesFlow.retry() }
                        )
                    }
                }

                else -> {
                    // itemCount grows as pages load, so the row extends without rebuilding the
                    // view model.
                    items(similarMoviesFlow.itemCount) { index ->
                        val movieItem = similarMoviesFlow[index]

                        // Positions whose item is null produce no card.
                        if (movieItem != null) {
                            // A tap on an item without an id is ignored.
                            if (isTV)
                                // TV cards are 200dp wide and phone cards 130dp, matching the
                                // minimum column widths of the two grids below.
                                TvMoviesCard(
                                    movie = movieItem,
                                    modifier = Modifier.width(200.dp),
                                    onClick = { movieItem.id?.let { id -> navController.navigate(DetailsScreenRoute(id, false)) } }
                                )
                            else
                                MoviesCard(
                                    movie = movieItem,
                                    modifier = Modifier.width(130.dp),
                                    onClick = { movieItem.id?.let { id -> navController.navigate(DetailsScreenRoute(id, false)) } }
                                )
                        }
                    }

                    // Append state is checked only once refresh has settled, so the trailing
                    // spinner or error sits after the loaded cards.
                    when (similarMoviesFlow.loadState.append) {
                        is LoadState.Loading -> {
                            item { filterMoviesLoadingItem() }
                        }
                        is LoadState.Error -> {
                            val e = similarMoviesFlow.loadState.append as LoadState.Error
                            item {
                                // Fixed 150dp height with centring keeps the append error the size
                                // of a card slot at the row's end.
                                Box(
                                    modifier = Modifier.fillMaxWidth().height(150.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    ErrorMessage(
                                        message = e.error.message,
                                        onClickRetry = { similarMoviesFlow.retry() }
                                    )
                                }
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    } else {
        // Grid layout, TV or mobile depending on the device's UI mode
        if (isTV) {
            // Adaptive columns fit as many 200dp cells as the width allows; on a 960dp screen,
            // 928dp remains after padding, which holds 4 columns (4×200 + 3×16 = 848) but not 5.
            TvLazyVerticalGrid(
                columns = TvGridCells.Adaptive(200.dp),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Same placeholder count as the row's loading state.
                tvGridContent(
                    moviesFlow = similarMoviesFlow,
                    navController = navController,
                    placeholderItems = 20
                )
            }
        } else {
            // With no content padding, a 360dp-wide phone fits 2 columns (2×128 + 16 = 272) but
            // not 3 (3×128 + 32 = 416).
            LazyVerticalGrid(
                columns = GridCells.Adaptive(128.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Gets the same paging items, so load and retry state is shared with whichever
                // layout is shown.
                mobileGridContent(
                    moviesFlow = similarMoviesFlow,
                    navController = navController,
                    placeholderItems = 20
                )
            }
        }
    }
}
