package io.lorvobex.movies.repository.tvshow

import android.content.res.Configuration
import H1.y
import K1.C_2
import K1.D_2
import L1.a
import L1.c_2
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
import f2.I_2
import f2.Q_2
import f2.a
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import io.lorvobex.movies.dataSource.remote.data.supabase
import io.lorvobex.movies.repository.movies.mobileGridContent
import io.lorvobex.movies.repository.movies.tvGridContent
import io.lorvobex.movies.utils.ErrorMessage
import io.lorvobex.movies.view.components.cards.phone.tvshows.TvShowCard
import io.lorvobex.movies.view.components.cards.tv.tvshows.TvSeriesCard
import io.lorvobex.movies.view.navigation.DetailsScreenRoute
import io.lorvobex.movies.viewmodel.MoviesViewModel
import io.lorvobex.movies.viewmodel.MoviesViewModelFactory
import io.lorvobex.movies.viewmodel.TvShowsViewModel
import io.lorvobex.movies.viewmodel.TvShowsViewModelFactory

@Composable
fun FetchFilterTvShows(
    filterFor: String,
    filterType: String,
    isTV: Boolean,
    navController: y,
) {
    // The key combines type and filter, so each filter pair gets its own `MoviesViewModel` and
    // pager. Without it, a second filter on the same screen would reuse the first view model and
    // show the first filter's results.
    val filterVMKey = "$filterType-$filterFor"
    val supabaseClient = supabase.supabaseClient
    val viewModelFactory = MoviesViewModelFactory(supabaseClient, filterType, filterFor)
    val moviesViewModel = viewModel<MoviesViewModel>(
        factory = viewModelFactory,
        key = filterVMKey
    )

    val lazyTvShowItems = moviesViewModel.moviesPager.a()
    val uiMode = LocalConfiguration.current.uiMode
    // This is a television only when the UI mode type bits equal `UI_MODE_TYPE_TELEVISION`.
    // Masking is needed because `uiMode` also carries night mode bits.
    val isTelevision = (uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION

    // When `isTV` is false, the content is a horizontal row, whatever the device. When it is true,
    // the content is a grid whose kind depends on `isTelevision`.
    if (!isTV){
        LazyRow {
            filterRow(lazyTvShowItems, isTelevision, navController, this)
        }
    } else {
        if (isTelevision){
            a(
                columns = I_2(200.dp),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                filterTvGrid(lazyTvShowItems, navController, this)
            }
        } else {
            LazyVerticalGrid(
                columns = GridCells.Adaptive(128.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                filterMobileGrid(lazyTvShowItems, navController, this)
            }
        }
    }
}

@Composable
fun FetchTvShows(
    isTV: Boolean,
    navController: y
){

    val supabaseClient = supabase.supabaseClient
    // Unlike the filter variant, there is no key here, so every call in the same owner shares one
    // `TvShowsViewModel`.
    val tvShowsViewModel = viewModel<TvShowsViewModel>(
        factory = TvShowsViewModelFactory(supabaseClient)
    )
    val lazyTvShowsItem = tvShowsViewModel.tvShowsPager.a()


    val uiMode = LocalConfiguration.current.uiMode
    val isTelevision = (uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION

    if (!isTV){
        LazyRow {
            tvShowRow(lazyTvShowsItem, isTelevision, navController, this)
        }
    } else {
        if (isTelevision){
            a(
                columns = I_2(200.dp),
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

private fun tvShowRow(lazyTvShowItems: c_2<TvShowData>, isTV: Boolean, navController: y, scope: LazyListScope) {

    // While the refresh is `D_2`, 20 skeleton placeholders fill the row. If it is `C_2`, there is
    // a single error item whose retry calls `e()`. Any other state lists the loaded items.
    val refreshState = lazyTvShowItems.d().a

    if (refreshState is D_2){
        scope.items(20){
            ContentLoadingSkeletonBlock()
        }
    } else if (refreshState is C_2){
        val error = lazyTvShowItems.d().a as C_2
        scope.item {
            ErrorMessage(error.b.message) { lazyTvShowItems.e() }
        }
    } else {
        // A null item at an index leaves that slot empty. `b(index)` is also the call that asks
        // the pager for that position.
        scope.items(count = lazyTvShowItems.c()) { index ->
            lazyTvShowItems.b(index)?.let { movie ->
                if (isTV) TvSeriesCard(
                    tvShow = movie,
                    modifier = Modifier.width(200.dp)
                ) {
                    // `movie.id!!` throws if a show has no id, and this happens only when the card
                    // is clicked. The `true` flag is passed by every route built in this file.
                    navController.n(DetailsScreenRoute(movie.id!!, true))
                } else TvShowCard(
                    tvShow = movie,
                    modifier = Modifier.width(130.dp)
                ) {
                    navController.n(DetailsScreenRoute(movie.id!!, true))
                }
            }
        }

        // The append state is checked only after the items, so its skeleton or error cell comes
        // after the last loaded card. The error box is 150dp high and centred, which keeps it from
        // collapsing in the row.
        val appendState = lazyTvShowItems.d().c
        if (appendState is D_2){
            scope.item { ContentLoadingSkeletonBlock() }
        } else if(appendState is C_2){
            val error = lazyTvShowItems.d().c as C_2
            scope.item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp),
                    contentAlignment = Alignment.Center
                ) {
                    ErrorMessage(error.b.message) { lazyTvShowItems.e() }
                }
            }
        }
    }
}

/**
 * The grids pass 20 as their placeholder count, the same as the 20 skeletons in the rows.
 */
private fun tvTvShowGrid(
    lazyTvShowItems: c_2<TvShowData>,
    navController: y,
    scope: Q_2
) = tvTvShowGridContent(scope, lazyTvShowItems, navController, 20)

private fun mobileTvShowGrid(
    lazyTvShowItems: c_2<TvShowData>,
    navController: y,
    scope: LazyGridScope
) = mobileTvShowGridContent(scope, lazyTvShowItems, navController, 20)

/**
 * This mirrors `tvShowRow` but takes an untyped pager from `MoviesViewModel`.
 */
private fun filterRow(lazyTvShowItems: c_2<Any>, isTV: Boolean, navController: y, scope: LazyListScope) {

    val refreshState = lazyTvShowItems.d().a

    if (refreshState is D_2){
        scope.items(20){
            ContentLoadingSkeletonBlock()
        }
    } else if (refreshState is C_2){
        // The cast repeats the `is C_2` check above because the state is read again from `d()`,
        // which the smart cast does not cover.
        val error = lazyTvShowItems.d().a as C_2
        scope.item {
            ErrorMessage(error.b.message) { lazyTvShowItems.e() }
        }
    } else {
        scope.items(count = lazyTvShowItems.c()) { index ->
            (lazyTvShowItems.b(index) as? TvShowData)?.let { movie ->
                if (isTV) TvSeriesCard(
                    tvShow = movie,
                    modifier = Modifier.width(200.dp)
                ) {
                    navController.n(DetailsScreenRoute(movie.id!!, true))
                } else TvShowCard(
                    tvShow = movie,
                    modifier = Modifier.width(130.dp)
                ) {
                    navController.n(DetailsScreenRoute(movie.id!!, true))
                }
            }
        }

        val appendState = lazyTvShowItems.d().c
        if (appendState is D_2){
            scope.item { ContentLoadingSkeletonBlock() }
        } else if(appendState is C_2){
            val error = lazyTvShowItems.d().c as C_2
            scope.item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp),
                    contentAlignment = Alignment.Center
                ) {
                    ErrorMessage(error.b.message) { lazyTvShowItems.e() }
                }
            }
        }
    }
}

private fun filterMobileGrid(
    lazyTvShowItems: c_2<Any>,
    navController: y,
    scope: LazyGridScope
) {
    mobileGridContent(scope, lazyTvShowItems, navController, 20)
}

private fun filterTvGrid(
    lazyTvShowItems: c_2<Any>,
    navController: y,
    scope: Q_2
) {
    tvGridContent(scope, lazyTvShowItems, navController, 20)
}
