/*
 * Shows the user's saved movies and TV shows from the local Realm store in a two-tab grid, with a
 * search bar above. FavoriteScreen queries both favorite tables, keeps the chosen category in
 * composition state, and hands the chosen result list to populateMoviesGrid or populateSeriesGrid,
 * which fill a lazy grid with cards. Tapping a card navigates to DetailsScreenRoute with the
 * item's id and a flag that tells whether it is a TV show. Tapping the search bar navigates to
 * SearchRoute instead.
 */
package io.lorvobex.movies.view.tabs.favoriteTab

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.WatchLater
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.lorvobex.movies.dataSource.getRealm
import io.lorvobex.movies.dataSource.local.offline.MoviesFavorite
import io.lorvobex.movies.dataSource.local.offline.SeriesFavorite
import io.lorvobex.movies.view.components.EmbeddedSearchBar
import io.lorvobex.movies.view.components.MoviesViewModel
import io.lorvobex.movies.view.components.cards.phone.CategoryChips
import io.lorvobex.movies.view.components.cards.phone.movies.MoviesCardGridNewFavorite
import io.lorvobex.movies.view.components.cards.phone.tvshows.SeriesCardGridNewFavorite
import io.lorvobex.movies.view.components.data.Category
import io.lorvobex.movies.view.navigation.DetailsScreenRoute
import io.lorvobex.movies.view.navigation.SearchRoute
import io.lorvobex.movies.view.theme.LorvobexMoviesTheme
import io.realm.kotlin.Realm
import io.realm.kotlin.query.RealmResults

/**
 * Entry composable for the favorites tab; it takes only the NavController, because its data comes
 * straight from Realm and its search state from the view model.
 */
@Composable
fun FavoriteScreen(navController: NavController) {
    LorvobexMoviesTheme {
        Surface(Modifier.fillMaxSize()) {
            // These calls are not wrapped in remember, so getRealm and both queries run again each
            // time this lambda recomposes, and the grids show whatever the latest find returned.
            val realm: Realm = getRealm()
            val favoriteMovies: RealmResults<MoviesFavorite> = realm.query(MoviesFavorite::class).find()


            // Series are read through a second handle from getRealm; both result lists are used
            // only inside this composable.
            val realm2: Realm = getRealm()
            val favoriteSeries: RealmResults<SeriesFavorite> =
                realm2.query(SeriesFavorite::class).find()


            // Kept with remember so the chosen tab survives recomposition; Movies is the tab shown
            // first.
            var selectedCategory: Category by remember { mutableStateOf(Category.Movies) }

            // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the
            // search state outlives recompositions of this screen.
            val model: MoviesViewModel = viewModel()
            val searchQuery = model.searchQuery
            val searchActive = model.isSearchActive

            // A second theme and Surface wrap the content inside the outer ones; this Surface
            // takes its background color from the theme's color scheme.
            LorvobexMoviesTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Only the top inset from the Scaffold is applied to the column; the bottom
                    // inset is not used.
                    Scaffold{ paddingValues ->
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(top = paddingValues.calculateTopPadding())
                        ) {
                            // onSearch passes the searchQuery value captured during this
                            // composition, while the clickable modifier sends the user to
                            // SearchRoute.
                            EmbeddedSearchBar(
                                onQueryChange = model::onQueryChanged,
                                onSearch = { model.performSearch(searchQuery) },
                                isSearchActive = searchActive.value,
                                onActiveChanged = model::toggleSearchActive,
                                navController = navController,
                                modifier = Modifier
                                .clickable { navController.navigate(SearchRoute) }
                            )

                            Column(modifier = Modifier.padding(horizontal = 10.dp)) {
                                // --- Category Chips ---
                                CategoryChips(
                                    selectedCategory = selectedCategory,
                                    onCategorySelected = { selectedCategory = it }
                                )

                                // Each branch shows a centered empty message when its list has no
                                // rows and a grid otherwise; changing chips changes only which
                                // list is shown, not which queries run.
                                when (selectedCategory) {
                                    Category.Movies -> {
                                        if (favoriteMovies.isEmpty()) {
                                            Column(
                                                modifier = Modifier.fillMaxSize(),
                                                verticalArrangement = Arrangement.Center,
                                                horizontalAlignment = Alignment.CenterHorizontally
                                            ) {
                                                Text(
                                                    "No WatchListed Movies",
                                                    style = MaterialTheme.typography.titleLarge,
                                                )
                                                Icon(
                                                    Icons.TwoTone.WatchLater,
                                                    contentDescription = ""
                                                )
                                            }
                                        } else {
                                            // Adaptive(128.dp) fits as many columns as allow at
                                            // least 128dp each: on a 360dp screen less the 20dp
                                            // horizontal padding, 340 / 128 rounds down to 2
                                            // columns of 170dp each, and rows are 16dp apart.
                                            LazyVerticalGrid(
                                                columns = GridCells.Adaptive(128.dp),
                                                verticalArrangement = Arrangement.spacedBy(16.dp)
                                            ) {
                                                // The grid's LazyGridScope is passed explicitly as
                                                // this, because populateMoviesGrid takes it as a
                                                // parameter and not as a receiver.
                                                populateMoviesGrid(
                                                    favoriteMovies,
                                                    navController,
                                                    this
                                                )
                                            }
                                        }
                                    }

                                    Category.Series -> {
                                        if (favoriteSeries.isEmpty()) {
                                            Column(
                                                modifier = Modifier.fillMaxSize(),
                                                verticalArrangement = Arrangement.Center,
                                                horizontalAlignment = Alignment.CenterHorizontally
                                            ) {
                                                Text(
                                                    "No WatchListed TvShows",
                                                    style = MaterialTheme.typography.titleLarge,
                                                )
                                                Icon(
                                                    Icons.TwoTone.WatchLater,
                                                    contentDescription = ""
                                                )
                                            }
                                        } else {
                                            // Uses the same column rule and row spacing as the
                                            // movies grid, so both tabs lay out alike.
                                            LazyVerticalGrid(
                                                columns = GridCells.Adaptive(128.dp),
                                                verticalArrangement = Arrangement.spacedBy(16.dp)
                                            ) {
                                                populateSeriesGrid(
                                                    favoriteSeries,
                                                    navController,
                                                    this
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Adds one grid item per series result and looks each one up by index; no key is given, so items
 * are identified by their position.
 */
internal fun populateSeriesGrid(
    favoriteSeries: RealmResults<SeriesFavorite>,
    navController: NavController,
    lazyGridScope: LazyGridScope
) {
    lazyGridScope.items(
        count = favoriteSeries.size
    ) { index ->
        val data = favoriteSeries[index]
        // The click passes tvShow = true, so the details route treats the id as a series;
        // data.id!! throws a NullPointerException at click time if the stored id is null.
        SeriesCardGridNewFavorite(data, Modifier, onClick =  {
            navController.navigate(
                DetailsScreenRoute(
                    data.id!!,
                    tvShow = true
                )
            )
        })
    }
}

/**
 * Movie counterpart of populateSeriesGrid: it adds the same index-based items but builds each card
 * with MoviesCardGridNewFavorite.
 */
internal fun populateMoviesGrid(
    favoriteMovies: RealmResults<MoviesFavorite>,
    navController: NavController,
    lazyGridScope: LazyGridScope
) {
    lazyGridScope.items(
        count = favoriteMovies.size
    ) { index ->
        val data = favoriteMovies[index]
        // tvShow = false marks the id as a movie for DetailsScreenRoute; as with series, a null id
        // throws when the card is tapped.
        MoviesCardGridNewFavorite(data, Modifier, onClick = {
            navController.navigate(
                DetailsScreenRoute(
                    id = data.id!!,
                    tvShow = false

                )
            )
        })
    }
}
