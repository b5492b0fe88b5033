/*
 * Builds a search screen whose query text lives in local Compose state and is forwarded to
 * ShowsViewModel.search on every change. The results list renders the view model's trending paging
 * flow, collected as lazy paging items. SearchResultsList draws each loaded item, then adds at
 * most one trailing row chosen from the refresh and append load states. Tapping a result navigates
 * to the details route, and the back action pops the navigation stack.
 */
package io.lorvobex.movies.view.screens.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import io.lorvobex.movies.dataSource.remote.data.MovieResult
import io.lorvobex.movies.utils.ErrorMessage
import io.lorvobex.movies.view.components.cards.phone.movies.CcColumnCardMovies
import io.lorvobex.movies.view.navigation.CcDetailsScreenRoute
import io.lorvobex.movies.view.screens.search.components.SearchInput
import io.lorvobex.movies.view.theme.LorvobexMoviesTheme

import org.koin.androidx.compose.koinViewModel

import io.lorvobex.movies.viewmodel.ShowsViewModel

@Composable
fun CcSearch(
    navController: NavController
) {

    // The view model is resolved from Koin rather than constructed here, so its state outlives
    // recompositions of this screen.
    val viewModel = koinViewModel<ShowsViewModel>()

    // remember keeps the text across recompositions but not across configuration changes, and the
    // field starts empty.
    var searchQuery by remember { mutableStateOf("") }
    // Collecting inside composition makes the list recompose as pages arrive or load states
    // change.
    val searchResults = viewModel.trending.collectAsLazyPagingItems()

    LorvobexMoviesTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            Scaffold(
                content = { innerPadding ->
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(innerPadding)
                    ) {
                        // Search Input
                        SearchInput(
                            searchQuery = searchQuery,
                            onSearchQueryChange = { query ->
                                searchQuery = query
                                viewModel.search(query)
                            },
                            onBackPressed = { navController.popBackStack() },
                            onMicClicked = { },
                            autoFocus = true
                        )

                        // Divider after the search bar
                        HorizontalDivider()

                        // Every result is opened with tvShow = false, so the details screen always
                        // treats it as a movie.
                        SearchResultsList(
                            searchResults = searchResults,
                            onItemClick = { movie ->
                                navController.navigate(
                                    CcDetailsScreenRoute(id = movie.id, tvShow = false)
                                )
                            }
                        )
                    }
                },
            )
        }
    }
}

/**
 * Renders paged results, and its trailing row signals loading or failure for either the first page
 * or later pages.
 */
@Composable
fun SearchResultsList(
    searchResults: LazyPagingItems<MovieResult>,
    onItemClick: (MovieResult) -> Unit
) {
    // Reading searchResults[index] also lets Paging fetch more pages as the user scrolls toward
    // the end. A null slot (an unloaded placeholder) renders nothing.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        content = {
            items(searchResults.itemCount) { index ->
                searchResults[index]?.let { movie ->
                    CcColumnCardMovies(
                        movie = movie,
                        onClick = { onItemClick(movie) }
                    )
                }
            }

            searchResults.apply {
                // Branches are checked in order, so refresh states win over append states. If
                // refresh is Error while append is Loading, only the full-size error shows. When
                // both are NotLoading, no extra row is added.
                when {
                    // We're loading the first page
                    loadState.refresh is LoadState.Loading -> {
                        // The spinner comes after any items already present, so during a refresh
                        // of a filled list it appears at the bottom.
                        item { CcSearchLoadingItem() }
                    }
                    // There's an error fetching the first page
                    loadState.refresh is LoadState.Error -> {
                        // The explicit cast is needed because a property read from the paging
                        // object is not smart-cast by the preceding check.
                        val error = loadState.refresh as LoadState.Error
                        item {
                            // fillParentMaxSize stretches the error to the list's viewport. A null
                            // localizedMessage falls back to the generic text, and retry
                            // re-attempts the failed load.
                            ErrorMessage(
                                message = error.error.localizedMessage ?: "An error occurred",
                                onClickRetry = { searchResults.retry() },
                                modifier = Modifier.fillParentMaxSize()
                            )
                        }
                    }
                    // We're loading the next page
                    loadState.append is LoadState.Loading -> {
                        item {
                            // Shown only while a later page loads, below the items already
                            // displayed.
                            CcSearchLoadingBar()
                        }
                    }
                    // There's an error fetching the next page
                    loadState.append is LoadState.Error -> {
                        val error = loadState.append as LoadState.Error
                        item {
                            // Uses fillMaxWidth instead of filling the viewport, so the error sits
                            // under the loaded results and they stay visible.
                            ErrorMessage(
                                message = error.error.localizedMessage ?: "An error occurred",
                                onClickRetry = { searchResults.retry() },
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }
        }
    )
}
