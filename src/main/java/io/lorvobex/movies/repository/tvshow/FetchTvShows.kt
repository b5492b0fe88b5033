/*
 * Shows a paged list of TV shows from a `TvShowsViewModel` whose pager is built from the Supabase
 * client, either the full list or one narrowed by a filter type and value. Each entry composable
 * gets its view model, collects the pager as `LazyPagingItems`, and reads whether the device's UI
 * mode is television. It then fills a horizontal row or an adaptive grid through the private
 * helpers below. The row helpers choose skeleton, error, item, append-loading or append-error
 * entries from the pager's refresh and append load states.
 */
package io.lorvobex.movies.repository.tvshow

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyGridScope
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import io.lorvobex.movies.dataSource.remote.data.supabase
import io.lorvobex.movies.utils.ErrorMessage
import io.lorvobex.movies.view.components.cards.phone.tvshows.TvShowCard
import io.lorvobex.movies.view.components.cards.tv.tvshows.TvSeriesCard
import io.lorvobex.movies.view.navigation.DetailsScreenRoute
import io.lorvobex.movies.viewmodel.TvShowsViewModel
import io.lorvobex.movies.viewmodel.TvShowsViewModelFactory

/**
 * Composable that shows one filter's results. `isTV` chooses between a row (false) and a grid
 * (true), and the device's UI mode chooses the card or grid variant.
 */
@Composable
fun FetchFilterTvShows(
    filterFor: String,
    filterType: String,
    isTV: Boolean,
    navController: NavController,
) {
    // The key combines type and filter, so each filter pair gets its own `TvShowsViewModel` and
    // pager. Without it, a second filter on the same screen would reuse the first view model and
    // show the first filter's results.
    val filterVMKey = "$filterType-$filterFor"
    val supabaseClient = supabase.supabaseClient
    // The factory is only used when no view model exists yet under `filterVMKey`, so the type and
    // value it receives must match the key built from the same two strings.
    val viewModelFactory = TvShowsViewModelFactory(supabaseClient, filterType, filterFor)
    val tvShowsViewModel = viewModel<TvShowsViewModel>(
        factory = viewModelFactory,
        key = filterVMKey
    )

    // Collecting here makes the composable recompose whenever a page loads or a load state
    // changes, which is what drives the branches in the helpers.
    val lazyTvShowItems = tvShowsViewModel.tvShowsPager.collectAsLazyPagingItems()
    val uiMode = LocalConfiguration.current.uiMode
    // Masking keeps only the device-type bits of `uiMode` and drops the night-mode bits. For
    // example, a television in night mode has `UI_MODE_TYPE_TELEVISION | UI_MODE_NIGHT_YES` =
    // 0x24, and masking with 0x0f leaves 0x04, which equals `UI_MODE_TYPE_TELEVISION`.
    val isTelevision = (uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION

    // When `isTV` is false the row is used on every device, and `isTelevision` is passed down only
    // to choose between the wide and narrow card.
    if (!isTV){
        LazyRow {
            filterRow(lazyTvShowItems, isTelevision, navController, this)
        }
    } else {
        if (isTelevision){
            // Adaptive columns are at least 200dp wide. On a 960dp-wide screen, 16dp padding on
            // each side leaves 928dp: four columns need 4·200 + 3·16 = 848dp and five would need
            // 1064dp, so four columns are laid out.
            TvLazyVerticalGrid(
                columns = TvGridCells.Adaptive(200.dp),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                filterTvGrid(lazyTvShowItems, navController, this)
            }
        } else {
            // The phone grid uses narrower 128dp minimum columns and sets no content padding or
            // vertical spacing.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(128.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                filterMobileGrid(lazyTvShowItems, navController, this)
            }
        }
    }
}

/**
 * Composable for the unfiltered list, with the same layout choice as `FetchFilterTvShows`.
 */
@Composable
fun FetchTvShows(
    isTV: Boolean,
    navController: NavController
){

    val supabaseClient = supabase.supabaseClient
    // Without a key, the view model is stored under the default key for its class, so every call
    // in the same view-model store owner shares one unfiltered instance.
    val tvShowsViewModel = viewModel<TvShowsViewModel>(
        factory = TvShowsViewModelFactory(supabaseClient)
    )
    val lazyTvShowsItem = tvShowsViewModel.tvShowsPager.collectAsLazyPagingItems()


    val uiMode = LocalConfiguration.current.uiMode
    val isTelevision = (uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION

    if (!isTV){
        LazyRow {
            tvShowRow(lazyTvShowsItem, isTelevision, navController, this)
        }
    } else {
        if (isTelevision){
            TvLazyVerticalGrid(
                columns = TvGridCells.Adaptive(200.dp),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                tvTvShowGrid(lazyTvShowsItem, navController, this)
            }
        } else {
            LazyVerticalGrid(
                columns = GridCells.Adaptive(128.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                mobileTvShowGrid(lazyTvShowsItem, navController, this)
            }
        }
    }
}

/**
 * Fills a `LazyRow`. Callers pass the television UI-mode flag as `isTV`, so it picks
 * `TvSeriesCard` at 200dp or `TvShowCard` at 130dp.
 */
private fun tvShowRow(lazyTvShowItems: LazyPagingItems<TvShowData>, isTV: Boolean, navController: NavController, scope: LazyListScope) {

    // While the refresh is `Loading`, 20 skeleton placeholders fill the row. If it is `Error`, there
    // is a single error item whose retry calls `retry()`. Any other state lists the loaded items.
    val refreshState = lazyTvShowItems.loadState.refresh

    if (refreshState is LoadState.Loading){
        // Each skeleton gets its index from 0 to 19. The count does not depend on the page size.
        scope.items(20){
            fetchTvShowsRowItem(it)
        }
    } else if (refreshState is LoadState.Error){
        val error = lazyTvShowItems.loadState.refresh as LoadState.Error
        scope.item {
            ErrorMessage(error.error.message, { lazyTvShowItems.retry() })
        }
    } else {
        // A null item at an index leaves that slot empty. `[index]` is also the call that asks
        // the pager for that position.
        scope.items(count = lazyTvShowItems.itemCount) { index ->
            lazyTvShowItems[index]?.let { movie ->
                if (isTV) TvSeriesCard(
                    movie = movie,
                    modifier = Modifier.width(200.dp)
                ) {
                    // A click on a show without an id is ignored. The `true` flag is passed by every
                    // route built in this file.
                    movie.id?.let { id -> navController.navigate(DetailsScreenRoute(id, true)) }
                } else TvShowCard(
                    movie = movie,
                    modifier = Modifier.width(130.dp)
                ) {
                    movie.id?.let { id -> navController.navigate(DetailsScreenRoute(id, true)) }
                }
            }
        }

        // The append state is checked only after the refresh has finished, so the trailing loader
        // or error comes after the items already shown.
        val appendState = lazyTvShowItems.loadState.append
        if (appendState is LoadState.Loading){
            // One loading item at the end of the row while the next page is fetched.
            scope.item { fetchTvShowsLoadingItem() }
        } else if(appendState is LoadState.Error){
            val error = lazyTvShowItems.loadState.append as LoadState.Error
            scope.item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // `retry()` retries whichever load failed last, which here is the failed
                    // append, so the items already loaded stay in place.
                    ErrorMessage(error.error.message, { lazyTvShowItems.retry() })
                }
            }
        }
    }
}

/**
 * The television grid for the unfiltered list is built entirely by `tvTvShowGridContent`, with 20
 * passed as its count argument.
 */
private fun tvTvShowGrid(
    lazyTvShowItems: LazyPagingItems<TvShowData>,
    navController: NavController,
    scope: TvLazyGridScope
) = scope.tvTvShowGridContent(lazyTvShowItems, navController, 20)

/**
 * The phone grid for the unfiltered list is built by `mobileTvShowGridContent`, with the same
 * count of 20.
 */
private fun mobileTvShowGrid(
    lazyTvShowItems: LazyPagingItems<TvShowData>,
    navController: NavController,
    scope: LazyGridScope
) = scope.mobileTvShowGridContent(lazyTvShowItems, navController, 20)

/**
 * This mirrors `tvShowRow` for the filtered pager of `TvShowsViewModel`.
 */
private fun filterRow(lazyTvShowItems: LazyPagingItems<TvShowData>, isTV: Boolean, navController: NavController, scope: LazyListScope) {

    // The logic matches `tvShowRow`. Only the skeleton item (`filterTvShowsPlaceholderItem`) and
    // the append loader (`filterTvShowsLoadingItem`) differ.
    val refreshState = lazyTvShowItems.loadState.refresh

    if (refreshState is LoadState.Loading){
        scope.items(20){
            filterTvShowsPlaceholderItem(it)
        }
    } else if (refreshState is LoadState.Error){
        // The cast repeats the `is LoadState.Error` check above because the state is read again from `loadState`,
        // which the smart cast does not cover.
        val error = lazyTvShowItems.loadState.refresh as LoadState.Error
        scope.item {
            ErrorMessage(error.error.message, { lazyTvShowItems.retry() })
        }
    } else {
        // Reading `lazyTvShowItems[index]` as the row scrolls is what lets the filtered pager
        // fetch further pages.
        scope.items(count = lazyTvShowItems.itemCount) { index ->
            lazyTvShowItems[index]?.let { movie ->
                if (isTV) TvSeriesCard(
                    movie = movie,
                    modifier = Modifier.width(200.dp)
                ) {
                    movie.id?.let { id -> navController.navigate(DetailsScreenRoute(id, true)) }
                } else TvShowCard(
                    movie = movie,
                    modifier = Modifier.width(130.dp)
                ) {
                    movie.id?.let { id -> navController.navigate(DetailsScreenRoute(id, true)) }
                }
            }
        }

        // As in `tvShowRow`, this is reached only when the refresh is neither loading nor failed.
        val appendState = lazyTvShowItems.loadState.append
        if (appendState is LoadState.Loading){
            scope.item { filterTvShowsLoadingItem() }
        } else if(appendState is LoadState.Error){
            val error = lazyTvShowItems.loadState.append as LoadState.Error
            scope.item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp),
                    contentAlignment = Alignment.Center
                ) {
                    ErrorMessage(error.error.message, { lazyTvShowItems.retry() })
                }
            }
        }
    }
}

private fun filterMobileGrid(
    lazyTvShowItems: LazyPagingItems<TvShowData>,
    navController: NavController,
    scope: LazyGridScope
) {
    // The filtered phone grid reuses the unfiltered grid content with the same count, so the two
    // lists differ only in the view model's data.
    scope.mobileTvShowGridContent(lazyTvShowItems, navController, 20)
}

private fun filterTvGrid(
    lazyTvShowItems: LazyPagingItems<TvShowData>,
    navController: NavController,
    scope: TvLazyGridScope
) {
    // The filtered television grid also reuses `tvTvShowGridContent`, so any change there affects
    // both the filtered and unfiltered screens.
    scope.tvTvShowGridContent(lazyTvShowItems, navController, 20)
}
