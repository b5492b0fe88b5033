/*
 * Shows a search screen whose query, selected category and chip-row visibility live in local
 * Compose state, while results, loading, error and hasSearched come from a SearchViewModel built
 * with the supabase client. Each change to the query or category is pushed into the view model by
 * a keyed effect, and the view model's flows are collected back as state, so new emissions
 * recompose the input, chips and results list. Tapping a result navigates to the details route,
 * and the back action pops the navigation stack.
 */
package io.lorvobex.movies.view.screens.search

import androidx.navigation.NavController
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import io.lorvobex.movies.dataSource.remote.data.supabase
import io.lorvobex.movies.utils.CheckNetwork
import io.lorvobex.movies.view.components.cards.phone.SearchCategoryChips
import io.lorvobex.movies.view.navigation.DetailsScreenRoute
import io.lorvobex.movies.view.screens.search.components.SearchInput
import io.lorvobex.movies.view.screens.search.components.SearchResultsList
import io.lorvobex.movies.view.theme.LorvobexMoviesTheme
import io.lorvobex.movies.viewmodel.SearchViewModel
import io.lorvobex.movies.viewmodel.SearchViewModelFactory

@Composable
fun SearchScreen(navController: NavController) {


    LorvobexMoviesTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            Scaffold { innerPadding ->
                var searchQuery by remember { mutableStateOf("") }
                var selectedCategory by remember { mutableStateOf(SearchCategory.All) }
                var showContent by remember {
                    mutableStateOf(true)
                }
                // A new factory is built on every recomposition, but viewModel() returns the
                // instance already stored for the nearest ViewModelStoreOwner, so the factory only
                // matters the first time.
                val factory = SearchViewModelFactory(supabase.supabaseClient)
                val searchViewModel: SearchViewModel = viewModel(factory = factory)
                // collectAsState subscribes to each view-model flow and recomposes this screen
                // when it emits, so the UI never reads the flows directly.
                val searchResults by searchViewModel.searchResultsFlow.collectAsState()
                val isLoading by searchViewModel.isLoading.collectAsState()
                val error by searchViewModel.error.collectAsState()
                val hasSearched by searchViewModel.hasSearched.collectAsState()
                // Search only once the query has non-blank text
                LaunchedEffect(searchQuery, selectedCategory) {
                    // A change to either key cancels the running effect and starts a new one, so
                    // typing "ab" and then picking a category runs it again with "ab" and the new
                    // category. A blank query makes no call, so what the view model last emitted
                    // stays on screen.
                    if (searchQuery.isNotBlank()) {
                        searchViewModel.updateSearchQuery(
                            searchQuery, selectedCategory
                        )
                    }
                }
                Column(
                    modifier = Modifier.fillMaxSize().padding(innerPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    CheckNetwork {
                        // The back action pops the navigation stack. The toggle only flips
                        // showContent, which drives the AnimatedVisibility of the chip row below,
                        // while showCategories is always passed as true.
                        SearchInput(
                            searchQuery = searchQuery,
                            onSearchQueryChange = { searchQuery = it },
                            onBackPressed = { navController.popBackStack() },
                            onCategoriesToggle = { showContent = !showContent },
                            showCategories = true,
                        )
                        Column {
                            HorizontalDivider()
                            // Hiding the chip row keeps selectedCategory, because that state is
                            // held above this block and is still used by the search effect.
                            AnimatedVisibility(showContent) {
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // Indents the chips by 8dp from the start edge of the row.
                                    Spacer(modifier = Modifier.width(8.dp))
                                    SearchCategoryChips(
                                        selectedCategory = selectedCategory,
                                        onCategorySelected = {
                                            selectedCategory = it
                                        })

                                }

                            }
                            Spacer(modifier = Modifier.height(8.dp))

                            // Binding showEmptyMessage to hasSearched lets the list tell "no
                            // search yet" from "no results". Retry is passed straight to the view
                            // model. A clicked item that is neither type matches no branch and
                            // does nothing.
                            SearchResultsList(
                                searchResults = searchResults,
                                isLoading = isLoading,
                                errorMessage = error,
                                showEmptyMessage = hasSearched,
                                onItemClick = { item ->
                                    when (item) {
                                        is MovieDataNew -> {
                                            // A MovieDataNew result opens the details route with
                                            // tvShow = false, and a TvShowData result opens it
                                            // with true. A result without an id is ignored.
                                            navController.navigate(
                                                DetailsScreenRoute(
                                                    item.id ?: return@SearchResultsList,
                                                    tvShow = false
                                                )
                                            )

                                        }

                                        is TvShowData -> {
                                            // The label return@SearchResultsList leaves only the
                                            // click lambda, not the screen, and the positional
                                            // true fills the same tvShow parameter named in the
                                            // movie branch.
                                            navController.navigate(
                                                DetailsScreenRoute(
                                                    item.id ?: return@SearchResultsList,
                                                    true
                                                )
                                            )
                                        }
                                    }

                                },
                                onRetry = { searchViewModel.retry() }
                            )

                        }
                    }
                }
            }
        }
    }
}
