package io.lorvobex.movies.repository.tvshow

import H1.y
import android.content.res.Configuration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import io.lorvobex.movies.dataSource.remote.data.supabase
import io.lorvobex.movies.utils.ErrorMessage
import io.lorvobex.movies.viewmodel.SimilarContentViewModel
import io.lorvobex.movies.viewmodel.SimilarContentViewModelFactory

/**
 * The factory arguments only matter when the view model is first created for this owner; the
 * viewModel() call returns the existing instance afterwards, so a later change in genre or
 * filterFor does not rebuild the pager on its own.
 */
@Composable
fun SimilarMovies(
    genre: List<String>,
    filterFor: String,
    navController: y,
    model: SimilarContentViewModel = viewModel(
        factory = SimilarContentViewModelFactory(
            supabase.supabaseClient,
            genre,
            filterFor
        )
    )
) {
    val lazyPaginationItems = model.similarMoviesPager.collectAsLazyPagingItems()
    Column( modifier = Modifier.padding(8.dp) ) {
        LazyRow ( ) {
            // The refresh state decides the whole row: placeholders while the first load runs, a
            // single error item if it fails, and loaded items only otherwise.
            val refresh = lazyPaginationItems.loadState.refresh
            when {
                refresh is LoadState.Loading -> {
                    // Twenty shimmer placeholders hold the row's shape until the first page
                    // arrives.
                    items(20) {
                        ShimmerEffectMovieItem()
                    }
                }

                refresh is LoadState.Error -> {
                    val e = lazyPaginationItems.loadState.refresh as LoadState.Error
                    // The retry restarts paging from the first page, since nothing was loaded to
                    // append to.
                    item { ErrorMessage(
                        errorMessage = e.error.message,
                        onRetry = { lazyPaginationItems.refresh() }
                    ) }
                }

                else -> {
                    // The item count can include slots whose data is not loaded yet.
                    items(lazyPaginationItems.itemCount){ index ->
                        val item = lazyPaginationItems[index]
                        // A slot that reads null renders nothing, so the row can briefly show
                        // fewer cards than itemCount.
                        if (item != null) {
                            MovieItem( data = item, modifier = Modifier ) {
                                Text(text = item.title)
                            }
                        }
                    }

                    // Append covers loading further pages after the first, so its items go after
                    // the loaded ones.
                    val append = lazyPaginationItems.loadState.append
                    when {
                        append is LoadState.Loading -> { item { ShimmerEffectMovieItem() }  }
                        append is LoadState.Error -> { item {
                            ErrorMessage(
                                errorMessage = "An error occurred",
                                onRetry = {}
                            )
                        } }
                    }

                    // The append state is read again for the trailing loading/error item
                    when (lazyPaginationItems.loadState.append) {
                        is LoadState.Loading -> { item { LoadingIndicatorList() }  }
                        is LoadState.Error -> {
                            val e = lazyPaginationItems.loadState.append as LoadState.Error
                            item {
                                ErrorMessage(
                                    e.error.message ?: "Error paging",
                                    onRetry = { lazyPaginationItems.retry() })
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
    navController: y,
    model: SimilarContentViewModel = viewModel(
        factory = SimilarContentViewModelFactory(
            supabase.supabaseClient,
            genre,
            filterFor
        )
    )
) {
    // This collector tracks the TV show pager of the shared view model, so it pages independently
    // of the movie row.
    val lazyPaginationItems = model.similarTvShowsPager.collectAsLazyPagingItems()
    // Only the UI mode type bits are compared, so night mode and other flag bits in uiMode do not
    // affect the television check.
    val isTelevision = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION
    LazyRow {
        // As in the movie row, the refresh state takes priority over items and append state.
        val refresh = lazyPaginationItems.loadState.refresh
        when {
            refresh is LoadState.Loading -> {
                // Twenty grid-style shimmer placeholders are shown on every device, even when
                // loaded items use the television layout.
                items(20) {
                    ShimmerEffectTvshowItemGrid()
                }
            }

            refresh is LoadState.Error -> {
                val e = lazyPaginationItems.loadState.refresh as LoadState.Error
                item {
                    // A missing error message falls back to fixed text so the error item is never
                    // blank.
                    ErrorMessage(
                        errorMessage = e.error.message ?: "An error occurred",
                        onRetry = { lazyPaginationItems.refresh() }
                    )
                }
            }

            else -> {
                // The same slot index is passed to the card and to navigation, so both refer to
                // one position in the paged list.
                items(lazyPaginationItems.itemCount){ index ->
                    val item = lazyPaginationItems[index]
                    if (item != null) {
                        // Television devices get TvShowItem and other devices get TvShowItemGrid;
                        // both open the same details route with this item's id.
                        if (isTelevision) {
                            TvShowItem(
                                tvshow = item,
                                typeOfShow = TypeOfShow.TV_SHOW,
                                index = index,
                            ) {
                                handleNavigation(
                                    navHostController = navController,
                                    route = AppRoutes.TvShowDetails.route,
                                    index,
                                    item.id
                                )
                            }
                        } else {
                            TvShowItemGrid(
                                tvshow = item,
                                typeOfShow = TypeOfShow.TV_SHOW,
                                index = index,
                            ) {
                                handleNavigation(
                                    navHostController = navController,
                                    route = AppRoutes.TvShowDetails.route,
                                    index,
                                    item.id
                                )
                            }
                        }
                    }
                }

                val append = lazyPaginationItems.loadState.append
                when {
                    append is LoadState.Loading -> {
                        item {
                            ShimmerEffectTvshowItemGrid()
                        }
                    }

                    append is LoadState.Error -> {
                        val e = lazyPaginationItems.loadState.append as LoadState.Error
                        item {
                            ErrorMessage(
                                errorMessage = e.error.message ?: "An error occurred",
                                onRetry = {}
                            )
                        }
                    }
                }

                // The append state is read again for the trailing loading/error item
                when (lazyPaginationItems.loadState.append) {
                    is LoadState.Loading -> { item { LoadingIndicatorList() } }
                    is LoadState.Error -> {
                        // retry() repeats only the failed load, so pages already shown stay in
                        // place.
                        val e = lazyPaginationItems.loadState.append as LoadState.Error
                        item {
                            ErrorMessage(
                                e.error.message ?: "Error paging",
                                onRetry = { lazyPaginationItems.retry() })
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
