/*
 * Shows a search bar above three titled sections of recent TV shows, recent movies and popular TV
 * shows. The paged lists come from a Koin-provided ShowsViewModel, and the search state comes from
 * a MoviesViewModel obtained through viewModel(). Clicking the search bar opens CcSearchRoute.
 * Tapping an item opens CcDetailsScreenRoute with that item's id and a flag that is true for both
 * TV show sections and false for movies.
 */
package io.lorvobex.movies.view.screens.clearcopy

import androidx.paging.compose.collectAsLazyPagingItems
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.lorvobex.movies.view.components.EmbeddedSearchBar
import io.lorvobex.movies.view.components.MoviesViewModel
import io.lorvobex.movies.view.components.cards.phone.Category
import io.lorvobex.movies.view.navigation.CcDetailsScreenRoute
import io.lorvobex.movies.view.navigation.CcSearchRoute
import io.lorvobex.movies.view.theme.LorvobexMoviesTheme
import org.koin.androidx.compose.koinViewModel
import io.lorvobex.movies.viewmodel.ShowsViewModel

@Composable fun KdramaScreen(navController: NavController) {
   val showsViewModel: ShowsViewModel = koinViewModel()
   // Each paged flow is collected here, at the top of the composable, so the LazyPagingItems stay
   // with this composition and recompose the matching section as pages load.
   val tvShowFlow = showsViewModel.recentTvShows.collectAsLazyPagingItems()
   val moviesFlow = showsViewModel.recentMovies.collectAsLazyPagingItems()
   val popularShowsFlow = showsViewModel.popularShows.collectAsLazyPagingItems()
   val viewModels: MoviesViewModel = viewModel()
   // The search lambda passed below sends this value to performSearch.
   val searchQuery = viewModels.searchQuery
   // Reading through the delegate ties recomposition to changes in the search-active state.
   val isSearchActive by viewModels.isSearchActive
   LorvobexMoviesTheme {
      Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
         Scaffold { innerPadding ->
            Column(modifier = Modifier.fillMaxSize().padding(top = innerPadding.calculateTopPadding())) {
               // The arguments are positional, so their order must match EmbeddedSearchBar's
               // parameter order.
               EmbeddedSearchBar(
                  viewModels::onQueryChanged,
                  isSearchActive,
                  viewModels::toggleSearchActive,
                  Modifier.clickable {
                     navController.navigate(CcSearchRoute)
                  },
                  { viewModels.performSearch(searchQuery) },
                  navController
               )
               Column(modifier = Modifier.padding(horizontal = 10.dp)) {
                  Category("Recent TvShows", navController)
                  FetchTvShows(false, { movie ->
                     navController.navigate(CcDetailsScreenRoute(movie.id, true))
                  }, tvShowFlow)
                  Category("Recent Movies", navController)
                  // This is the only section that passes false as the route's second argument,
                  // which marks its items as movies.
                  FetchTvShows(false, { movie ->
                     navController.navigate(CcDetailsScreenRoute(movie.id, false))
                  }, moviesFlow)
                  Category("Popular TvShows", navController)
                  FetchTvShows(false, { movie ->
                     navController.navigate(CcDetailsScreenRoute(movie.id, true))
                  }, popularShowsFlow)
               }
            }
         }
      }
   }
}
