/*
 * Builds the home screen. It starts the remote data view model's realtime movie and series
 * loading, reads connectivity, and then draws one of two layouts. When connected, a scrolling
 * column shows a search bar that opens the search route, a login slider, and titled rows of latest
 * movies, TV shows and three type-filtered movie rows, followed by an ad banner. When offline, it
 * shows an icon, a message and a Retry button instead. Both view models come from viewModel(), so
 * they survive recomposition and are shared with other composables under the same owner.
 */
package io.lorvobex.movies.view.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.SignalWifiConnectedNoInternet4
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.lorvobex.movies.dataSource.remote.data.supabase
import io.lorvobex.movies.dataSource.statusUtils.utils.ConnectionState
import io.lorvobex.movies.dataSource.statusUtils.utils.connectivityState
import io.lorvobex.movies.repository.movies.FetchFilterMovies
import io.lorvobex.movies.repository.movies.FetchMovies
import io.lorvobex.movies.repository.tvshow.FetchTvShows
import io.lorvobex.movies.view.components.BuildLoginSlider
import io.lorvobex.movies.view.components.EmbeddedSearchBar
import io.lorvobex.movies.view.components.MoviesViewModel
import io.lorvobex.movies.view.components.ads.AdmobBanner
import io.lorvobex.movies.view.components.cards.phone.Category
import io.lorvobex.movies.view.navigation.SearchRoute
import io.lorvobex.movies.viewmodel.RemoteDataViewModel

@Composable
fun HomeContent(navController: NavController) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recomposing
    // HomeContent reuses the same object rather than creating a new one.
    val remoteDataViewModel = viewModel<RemoteDataViewModel>()
    val moviesViewModel:MoviesViewModel = viewModel()
    // Both values are read from the view model on each recomposition; searchActive is unwrapped
    // with .value where the search bar is built below.
    val searchQuery = moviesViewModel.searchQuery
    val searchActive = moviesViewModel.isSearchActive
    // A Unit key runs this block once when HomeContent enters the composition, and Compose cancels
    // the scope passed in when HomeContent leaves it.
    LaunchedEffect(Unit) {
        remoteDataViewModel.realtimeDbMovies(this)
        remoteDataViewModel.realtimeDbSeries(this)
    }
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        
        val connection = connectivityState()
        // The branch below depends only on this flag, so every content row, including the ad
        // banner, is skipped while the state is anything other than Available.
        val isConnected = connection.value === ConnectionState.Available
        Scaffold(

            ) { innerpadding ->

            LaunchedEffect(Unit) {
                remoteDataViewModel.realtimeDbMovies(this)
                remoteDataViewModel.realtimeDbSeries(this)
            }
            // Only the Scaffold's top inner padding is applied; the end of the list gets its extra
            // room from the spacer after the banner.
            Box(modifier = Modifier.padding(top = innerpadding.calculateTopPadding()), contentAlignment = Alignment.TopStart) {
                Column(modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    if(isConnected){
                        EmbeddedSearchBar(
                            onQueryChange = moviesViewModel::onQueryChanged,
                            isSearchActive = searchActive.value,
                            onActiveChanged = moviesViewModel::toggleSearchActive,
                            modifier = Modifier.clickable {
                                navController.navigate(SearchRoute)
                            },
                            onSearch = { moviesViewModel.performSearch(searchQuery) },
                            navController = navController
                        )
                        // The login slider sits in a full-width box with 16dp padding on every
                        // side and is aligned to the bottom centre of that box.
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                            contentAlignment = Alignment.BottomCenter){
                            BuildLoginSlider(navController)
                        }
                        // Each Category title is followed by its own row, and the call order here
                        // is the top-to-bottom order on screen.
                        Category(title = "Latest Movies", navController = navController)
                        // Every home row is a horizontal row (isGrid/isTV/is_a_TV = false), unlike a full listing.
                        FetchMovies(isGrid = false, navController = navController)
                        Category(title = "Latest TvShows", navController = navController)
                        FetchTvShows(isTV = false, navController)
                        Category(title = "Latest Animation", navController = navController)
                        // filterFor is passed unchanged and matched against the "type" field. It
                        // must match the stored text exactly, as with "Non translated".
                        FetchFilterMovies(filterType = "type", filterFor = "Animation", is_a_TV = false, navController, supabase.supabaseClient)
                        Category(title = "Indian Movies", navController = navController)
                        // This row uses the same filter field as the animation row with a
                        // different value. Each row is a separate FetchFilterMovies call that
                        // receives the shared Supabase client.
                        FetchFilterMovies(filterType = "type", filterFor = "Indian", is_a_TV = false, navController, supabase.supabaseClient)
                        Category(title = "Non Translated Movies", navController = navController)
                        FetchFilterMovies(filterType = "type", filterFor = "Non translated", is_a_TV = false, navController, supabase.supabaseClient)
                        Spacer(modifier = Modifier.padding(5.dp))
                        // The banner is inside the connected branch, so it is never composed while
                        // offline.
                        AdmobBanner()
                        // Adds 125dp of empty space after the banner, so the scrollable content
                        // ends that far below it.
                        Spacer(modifier = Modifier.padding(bottom = 125.dp))
                    }
                    else{

                        Box(modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center ){
                            // Inside a verticalScroll column the height is unbounded, so the 500dp
                            // top padding, not the Center alignment, sets how far down the offline
                            // message sits.
                            Column(modifier = Modifier
                                .absolutePadding(top = 500.dp),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally) {
                                // The content description "Error" is the text screen readers
                                // announce for this icon.
                                Icon(imageVector = Icons.TwoTone.SignalWifiConnectedNoInternet4, contentDescription = "Error")
                                Text("No Internet Connection",
                                    fontSize = 18.sp,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.labelSmall)

                                Button(
                                    onClick = { }
                                ) {
                                    Text(text = "Retry")
                                }

                            }
                        }

                    }
                }
            }
        }
    }
}
