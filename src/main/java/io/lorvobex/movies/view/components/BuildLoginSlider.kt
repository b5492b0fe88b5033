/*
 * Renders the Home slider from the paged movies of MoviesViewModel: a refresh error and an empty
 * list are handled before the pager is built, and each page is one movie's backdrop card that
 * opens its details when tapped.
 */
package io.lorvobex.movies.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import io.lorvobex.movies.R
import io.lorvobex.movies.dataSource.remote.data.supabase
import io.lorvobex.movies.utils.ErrorMessage
import io.lorvobex.movies.view.navigation.DetailsScreenRoute
import io.lorvobex.movies.viewmodel.MoviesViewModel
import io.lorvobex.movies.viewmodel.MoviesViewModelFactory

/** The featured slider on Home: the latest movies, one backdrop a page; a tap opens the movie's details. */
@Composable
fun BuildLoginSlider(navController: NavController) {
    // The key "slider" gives this composable its own MoviesViewModel in the owner's store,
    // separate from instances created under other keys, so its paging state is not shared with
    // them.
    val model: MoviesViewModel = viewModel(key = "slider", factory = MoviesViewModelFactory(supabase.supabaseClient))
    val movies = model.moviesPager.collectAsLazyPagingItems()
    val refresh = movies.loadState.refresh
    // Only a refresh error is handled here; errors while appending later pages are not checked,
    // and Retry runs the failed load again through movies.retry().
    if (refresh is LoadState.Error) return ErrorMessage(refresh.error.message, { movies.retry() })
    // Zero items covers both a first load that is still running and an empty result, and both show
    // the placeholder.
    if (movies.itemCount == 0) return PlaceholderSlider()
    // The page-count lambda reads itemCount each time it is used, so pages added by later loads
    // extend the pager.
    val pagerState = rememberPagerState { movies.itemCount }
    // Reading movies[page] also tells Paging which item is in view, which starts the next page
    // load near the end; an item that is not loaded yet shows the placeholder.
    HorizontalPager(state = pagerState) { page ->
        val movie = movies[page] ?: return@HorizontalPager PlaceholderSlider()
        // A movie without an id is still shown, but tapping it does nothing.
        Card(
            modifier = Modifier
                .padding(5.dp)
                .fillMaxWidth()
                .height(240.dp)
                .clickable { movie.id?.let { id -> navController.navigate(DetailsScreenRoute(id, false)) } }
        ) {
            Box(contentAlignment = Alignment.BottomStart) {
                // Coil shows the bundled placeholder while the backdrop loads, and Crop fills the
                // 240 dp card by trimming the edges instead of letterboxing.
                AsyncImage(
                    model = movie.backdrop_url,
                    contentDescription = movie.title,
                    placeholder = painterResource(R.drawable.placeholder),
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize()
                )
                // The gradient behind the title darkens the bottom of the image so the white text
                // stays readable on light backdrops.
                Text(
                    text = movie.title,
                    color = Color.White,
                    style = MaterialTheme.typography.labelSmall,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black)))
                        .padding(12.dp)
                )
            }
        }
    }
}
