/*
 * Shows a full-screen "more" list whose body is picked by matching the route's title against fixed
 * section names, under a top bar with back and search buttons. RemoteDataViewModel is started once
 * for realtime movie and series data. ShowsViewModel supplies three paging flows, which are
 * collected here and handed to the shared list composable for the recent movies, recent shows and
 * popular shows sections. Two sections also have a category chip row whose remembered selection
 * switches between a full list and a filtered one. A title that matches no branch leaves the body
 * empty under the bar.
 */
package io.lorvobex.movies.view.screens.moremovies

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons.Filled
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.paging.compose.collectAsLazyPagingItems
import io.lorvobex.movies.dataSource.remote.data.MovieResult
import io.lorvobex.movies.dataSource.remote.data.supabase
import io.lorvobex.movies.repository.movies.FetchFilterMovies
import io.lorvobex.movies.repository.movies.FetchMovies
import io.lorvobex.movies.repository.tvshow.FetchFilterTvShows
import io.lorvobex.movies.repository.tvshow.FetchTvShows
import io.lorvobex.movies.utils.CheckNetwork
import io.lorvobex.movies.view.components.cards.phone.MoreMoviesCategoryChips
import io.lorvobex.movies.view.navigation.CcDetailsScreenRoute
import io.lorvobex.movies.view.navigation.MoreMoviesRoute
import io.lorvobex.movies.view.navigation.SearchRoute
import io.lorvobex.movies.view.screens.clearcopy.FetchTvShows as FetchCcShows
import io.lorvobex.movies.view.theme.LorvobexMoviesTheme
import io.lorvobex.movies.viewmodel.RemoteDataViewModel
import org.koin.androidx.compose.koinViewModel
import io.lorvobex.movies.viewmodel.ShowsViewModel

/**
 * The opt-in is required because TopAppBar is experimental in Material 3. details gives both the
 * bar title and the string that selects the section, and navController handles back, search and
 * details navigation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoreMovies(
    details: MoreMoviesRoute,
    navController: NavController
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recomposition
    // reuses the same object instead of building a new one.
    val viewModel = viewModel<RemoteDataViewModel>()
    // Koin resolves this view model, and it supplies the paging flows read just below.
    val showsViewModel = koinViewModel<ShowsViewModel>()
    // Gates the chip rows through AnimatedVisibility. Plain remember keeps it across
    // recompositions but not across a configuration change or leaving the screen.
    var showContent by remember { mutableStateOf(false) }
    // A single selection serves both chip sections, since any one screen renders only one title
    // branch. It starts at All, so the unfiltered list shows first.
    var selectedCategory by remember {
        mutableStateOf(MoreMoviesCategory.All)
    }
    // All three flows are collected on every composition before the title is matched, so each
    // stays collected while the screen is shown even when its section is not the one displayed.
    val tvShowFlow = showsViewModel.recentTvShows.collectAsLazyPagingItems()
    val moviesFlow = showsViewModel.recentMovies.collectAsLazyPagingItems()
    val popularShowsFlow = showsViewModel.popularShows.collectAsLazyPagingItems()

    // The theme wraps the whole screen, so the colours read below come from LorvobexMoviesTheme.
    LorvobexMoviesTheme {
        // The Surface fills the screen with the theme background, so no window colour shows around
        // the Scaffold.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            // Inside the content lambda, a LaunchedEffect keyed on Unit runs realtimeDbMovies and
            // realtimeDbSeries once per entry into composition. It passes each the effect's
            // coroutine scope, which Compose cancels when this content leaves composition.
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = {
                            Text(
                                details.title,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        },
                        navigationIcon = {
                            IconButton(onClick = { navController.popBackStack() }) {
                                // popBackStack returns to the previous destination; when nothing
                                // is left to pop it returns false and stays here.
                                Icon(
                                    imageVector = Filled.ArrowBackIosNew,
                                    contentDescription = null
                                )
                            }
                        },
                        actions = {
                            IconButton(onClick = {
                                navController.navigate(SearchRoute)
                            }) {
                                // SearchRoute is pushed onto the back stack, so pressing back from
                                // search returns to this list.
                                Icon(
                                    imageVector = Filled.Search,
                                    contentDescription = "search"
                                )
                            }
                            IconButton(
                                onClick = {
                                }) {
                                Icon(Filled.MoreVert,
                                    contentDescription = null
                                )
                            }
                        }
                    )
                }
            ) { innerPadding ->
                LaunchedEffect(
                    key1 = Unit,
                    block = {
                        viewModel.realtimeDbMovies(this)
                        viewModel.realtimeDbSeries(this)
                    }
                )
                // Only the Scaffold's top inset is applied, which keeps content below the app bar.
                // No bottom padding is added.
                Column(
                    modifier = Modifier
                        .padding(top = innerPadding.calculateTopPadding()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The section is passed as CheckNetwork's content lambda. The first three
                    // titles differ only in filterFor, and each uses filterType "type" with the
                    // shared supabase client.
                    CheckNetwork {
                        // The section title picks which list is shown
                        when(details.title){
                            "Indian Movies"->
                                FetchFilterMovies(
                                    filterType = "type",
                                    filterFor = "Indian",
                                    is_a_TV = true,
                                    navController = navController,
                                    supabaseClient = supabase.supabaseClient
                                )
                            "Latest Animation"->
                                FetchFilterMovies(
                                    filterType = "type",
                                    filterFor = "Animation",
                                    is_a_TV = true,
                                    navController = navController,
                                    supabaseClient = supabase.supabaseClient
                                )
                            "Non Translated Movies"->
                                FetchFilterMovies(
                                    filterType = "type",
                                    filterFor = "Non translated",
                                    is_a_TV = true,
                                    navController = navController,
                                    supabaseClient = supabase.supabaseClient
                                )
                            "Latest TvShows"->{
                                // The chip row slides in and out as showContent changes, and the
                                // list below stays rendered either way.
                                AnimatedVisibility(showContent) {
                                    // Row keeps the chips top-aligned and starting at the left
                                    // edge after the spacer.
                                    Row(
                                        verticalAlignment = Alignment.Top,
                                        horizontalArrangement = Arrangement.Start
                                    ) {
                                        // The 8 dp leading gap offsets the chips from the screen
                                        // edge.
                                        Spacer(modifier = Modifier.width(8.dp))
                                        // Choosing a chip writes selectedCategory. That triggers a
                                        // recomposition that re-runs the when below and swaps the
                                        // list.
                                        MoreMoviesCategoryChips(
                                            selectedCategory = selectedCategory,
                                            onCategorySelected = {category->
                                                selectedCategory = category
                                            }
                                        )
                                    }
                                }
                                // All shows every show. Any other category, whichever chip was
                                // picked, falls to else, which always filters on "Korean Drama"
                                // because the chosen category value is not passed on.
                                when(selectedCategory){
                                    MoreMoviesCategory.All->
                                        FetchTvShows(
                                            isTV = true,
                                            navController = navController
                                        )
                                    else->{
                                        // Uses the same filterType key as the movie filters, but
                                        // calls the TV-show filter composable with isTV set.
                                        FetchFilterTvShows(
                                            filterType = "type",
                                            filterFor = "Korean Drama",
                                            isTV = true,
                                            navController = navController
                                        )
                                    }
                                }
                            }
                            "Recent Movies"-> {
                                // This branch reuses the clear-copy FetchTvShows with the movie flow, and its
                                // clicks open details with the show flag false.
                                FetchCcShows(
                                    isTV = true,
                                    onItemClick = { movie -> openMovieDetails(navController, movie) },
                                    moviesFlow = moviesFlow
                                )
                            }
                            "Latest Movies"->{
                                // Same chip gating as the TV-show section, reading the same
                                // showContent state.
                                AnimatedVisibility(showContent) {
                                    Row(
                                        verticalAlignment = Alignment.Top,
                                        horizontalArrangement = Arrangement.Start
                                    ) {
                                        // Same 8 dp leading gap as the TV-show chip row.
                                        Spacer(modifier = Modifier.width(8.dp))
                                        // Shares selectedCategory with the TV-show branch, so the
                                        // rule is the same: All versus everything else.
                                        MoreMoviesCategoryChips(
                                            selectedCategory = selectedCategory,
                                            onCategorySelected = {category->
                                                selectedCategory = category
                                            }
                                        )
                                    }
                                }
                                // All renders FetchMovies as a grid. Any other category renders
                                // the movie filter below, with the same arguments used for the
                                // "Korean Drama" filter.
                                when(selectedCategory){
                                    MoreMoviesCategory.All->
                                        FetchMovies(
                                            isGrid = true,
                                            navController = navController
                                        )
                                    else->{
                                        // Same call shape as the first three sections, with
                                        // filterFor fixed to "Korean Drama" whatever chip was
                                        // selected.
                                        FetchFilterMovies(
                                            filterType = "type",
                                            filterFor = "Korean Drama",
                                            is_a_TV = true,
                                            navController = navController,
                                            supabaseClient = supabase.supabaseClient
                                        )
                                    }
                                }
                            }
                            "Popular TvShows"->{
                                // Passes the popular-shows paging items to the shared list. Clicks
                                // open details with the show flag true.
                                FetchCcShows(
                                    isTV = true,
                                    onItemClick = { movie -> openPopularDetails(navController, movie) },
                                    moviesFlow = popularShowsFlow
                                )
                            }
                            "Recent TvShows"->{
                                // Passes the recent TV-show paging items. Clicks go through
                                // openShowDetails, which also sets the show flag true.
                                FetchCcShows(
                                    isTV = true,
                                    onItemClick = { movie -> openShowDetails(navController, movie) },
                                    moviesFlow = tvShowFlow
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds a CcDetailsScreenRoute from the clicked item's id with the show flag true, then pushes it
 * so back returns to this list.
 */
private fun openPopularDetails(
    navController: NavController,
    movie: MovieResult
) {
   // The whole MovieResult is not sent; only id and the flag go into the route.
   navController.navigate(CcDetailsScreenRoute(movie.id, true))
}

/**
 * Produces the same route as openPopularDetails. For example, a show with id 42 navigates to
 * CcDetailsScreenRoute(42, true).
 */
private fun openShowDetails(navController: NavController, movie: MovieResult) {
    navController.navigate(CcDetailsScreenRoute(movie.id, true))
}

/**
 * The only helper that passes false, so an item with id 42 opens CcDetailsScreenRoute(42, false).
 */
private fun openMovieDetails(navController: NavController, movie: MovieResult) {
    navController.navigate(CcDetailsScreenRoute(movie.id, false))
}
