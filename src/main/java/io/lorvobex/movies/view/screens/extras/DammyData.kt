/*
 * Builds a Compose screen that lists a fixed set of movies with posters and opens the video player
 * route when one is tapped, plus a splash layout that is only shown in preview. DammyData wraps
 * MovieGridList in a themed Scaffold with a collapsing top bar and an ad banner. MovieGridList
 * lazily emits one MovieGridItem per entry, and each item draws its poster through MovieImage.
 * Taps are passed back up through the onItemClick lambda that DammyData supplies. The functions
 * share nothing beyond the top-level movies list and the NavController given by the caller.
 */
package io.lorvobex.movies.view.screens.extras

import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.lorvobex.movies.R
import io.lorvobex.movies.utils.getAppVersion
import io.lorvobex.movies.view.components.ads.AdmobBanner
import io.lorvobex.movies.view.navigation.VideoPlayerRoute
import io.lorvobex.movies.view.theme.LorvobexMoviesOverViewTheme

/** A title in the maintenance list, with its poster URL. */
data class Movie(val title: String, val imageUrl: String)

/**
 * Fixed list of nine entries that DammyData feeds to MovieGridList; one title appears twice, which
 * the list accepts because its rows carry no keys and are told apart by position.
 */
val movies = listOf(
    Movie(
        "Night of the Living Dead",
        "https://upload.wikimedia.org/wikipedia/en/a/ad/Amazingmrx.jpgoo"
    ),
    Movie(
        "The General",
        "https://upload.wikimedia.org/wikipedia/commons/c/c3/Angel_badman.jpg00"
    ),
    Movie(
        "Plan 9 from Outer Space",
        "https://upload.wikimedia.org/wikipedia/en/4/45/Thebat_2poster.jpghh"
    ),
    Movie(
        "Nosferatu",
        "https://upload.wikimedia.org/wikipedia/commons/e/e1/Blue_steel_%281934_film%29_poster.jpgggg"
    ),
    Movie(
        title = "His Girl Friday",
        "https://upload.wikimedia.org/wikipedia/commons/b/bb/Bridelessgroom_1sht.jpghhf"
    ),
    Movie(
        title = "The Little Shop of Horrors",
        "https://upload.wikimedia.org/wikipedia/commons/c/cd/The_Devil_Bat_%281940%29_Poster.jpghgg"
    ),
    Movie(
        title = "D.O.A",
        "https://upload.wikimedia.org/wikipedia/commons/9/9e/D.O.A._%281950_poster%29.jpgcfxxf"
    ),
    Movie(
        title = "Night of the Living Dead",
        "https://upload.wikimedia.org/wikipedia/en/8/81/Danger-Lights.jpgbbgv"
    ),
    Movie(
        title = "The Fast and the Furious",
        "https://upload.wikimedia.org/wikipedia/commons/c/c3/Angel_badman.jpgggg"
    )
)

/**
 * The caller's NavController must have a graph that includes VideoPlayerRoute, or the navigate
 * call in the click handler fails when an item is tapped.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DammyData(
    navController: NavController,
) {
    /**
     * exitUntilCollapsed shrinks the large bar while the list scrolls up and expands it again only
     * when the list is back at its top; this works only because the Scaffold below hooks
     * nestedScrollConnection into the LazyColumn's scroll events.
     */
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    LorvobexMoviesOverViewTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            // innerPadding carries the top bar's current height, so padding the Column by it keeps
            // the first card from sliding under the bar.
            Scaffold(
                modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                topBar = {
                    LargeTopAppBar(
                        title = { },
                        scrollBehavior = scrollBehavior
                    )
                },
            ) { innerPadding ->
                Column(modifier = Modifier.padding(innerPadding)) {
                    // Every item opens the same sample video
                    // The list takes the height left over, so the banner below it keeps its place.
                    MovieGridList(movies, Modifier.weight(1f), onItemClick = { movie ->
                        navController.navigate(
                            VideoPlayerRoute(
                                videoUrl =  "https://upload.wikimedia.org/wikipedia/commons/7/79/Country_Lads_%281941%29.webm",
                                movie.title,
                                "Has Subtitle"

                            )
                        )
                    })
                    // A Spacer with padding but no size is 5dp plus 5dp, so 10dp tall; with the
                    // banner's own 8dp padding, the ad's content starts 18dp below the list.
                    Spacer(modifier = Modifier.padding(5.dp))
                    AdmobBanner(
                        modifier = Modifier.padding(8.dp)
                    )
                    // Same 10dp gap below the banner as above it.
                    Spacer(modifier = Modifier.padding(5.dp))
                }
            }
        }
    }
}

/**
 * Draws one movie as a row inside a card, with the poster on the left and the bold title beside
 * it, and calls onItemClick with this movie when the row is tapped.
 */
@Composable
fun MovieGridItem(movie: Movie, onItemClick: (Movie) -> Unit) {
    // The 12dp padding sits outside the card, so neighbouring cards end up 24dp apart, and that
    // margin takes no taps.
    Card(modifier = Modifier.padding(12.dp)) {
        // clickable comes before padding(16.dp), so the whole inner area, including its 16dp
        // border, answers taps; Alignment.Bottom lines the title up with the bottom of the 120dp
        // poster.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onItemClick(movie) }
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            MovieImage(imageUrl = movie.imageUrl)
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = movie.title,
                fontWeight = FontWeight.Bold
            )
        }
    }

}

/**
 * Passes modifier straight to the LazyColumn, so the caller's weight(1f) sizes the scrolling area,
 * and forwards the same click lambda to every item.
 */
@Composable
fun MovieGridList(movies: List<Movie>, modifier: Modifier = Modifier, onItemClick: (Movie) -> Unit) {

    LazyColumn(modifier) {
        // Only the rows on screen are composed; with no key argument, each row is identified by
        // its index, so reordering the list rebinds rows by position.
        items(movies) { movie ->
            MovieGridItem(movie = movie, onItemClick = onItemClick)
        }
    }
}

/**
 * Loads the poster from imageUrl with Coil and shows it as a 120dp square inside an outlined card.
 */
@Composable
fun MovieImage(imageUrl: String) {
    // The card takes no clicks of its own, so a tap on the image reaches the row's onItemClick.
    OutlinedCard {
        // rememberAsyncImagePainter keeps one painter for the same URL across recompositions; Crop
        // fills the square and trims the overflow, so a 2:3 poster is scaled to 120 by 180dp and
        // loses 30dp at the top and the bottom.
        Image(
            painter = rememberAsyncImagePainter(imageUrl),
            contentDescription = null,
            modifier = Modifier.size(120.dp),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Preview-only splash layout: a logo, the app name and a version badge centred on a solid
 * background, with a spinner near the bottom.
 */
@Preview
@Composable
fun SplashScreenUi(){
    val currentContext = LocalContext.current
    // The version text comes from getAppVersion with the current context and is shown as returned,
    // on one line, with an ellipsis if it is too wide for the badge.
    val appVersion = getAppVersion(currentContext)

    LorvobexMoviesOverViewTheme {
        // Surface places its children in a Box that passes its full-screen minimum size down, so
        // both Columns below cover the whole screen and are drawn over each other rather than
        // stacked.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color(0xFF005BC0)
        ) {
            // Centred both ways, this Column keeps the logo and the name row in the middle of the
            // screen.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painterResource(R.drawable.logo_ic),
                    contentDescription = "",
                    modifier = Modifier
                        .width(75.dp)
                        .height(75.dp)
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = "Cinema Hub",
                        modifier = Modifier.absolutePadding(
                            right = 5.dp,
                        ),
                        fontSize = 12.sp,
                        style = MaterialTheme.typography.titleLarge)
                    // The badge is 23dp tall with a white fill, and the version text inside uses
                    // the screen's background colour, so it shows as coloured text on white.
                    Surface(
                        modifier = Modifier.height(23.dp),
                        shape = RoundedCornerShape(3.dp),
                        color = Color.White,
                    ) {
                        Text(
                            text = appVersion,
                            modifier = Modifier
                                .padding(
                                    horizontal = 2.dp
                                )
                                .align(Alignment.CenterVertically),
                            color = Color(0xFF005BC0),
                            fontSize = 10.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }


            // Bottom arrangement pushes the spinner to the lower edge, raised by the 28dp bottom
            // padding; this Column overlays the logo Column and shares no state with it.
            Column(
                modifier = Modifier.absolutePadding(
                    bottom = 28.dp
                ),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // No progress value is passed, so this is an indeterminate spinner: a 38dp ring
                // with a 6dp stroke.
                CircularProgressIndicator(
                    modifier = Modifier.size(38.dp),
                    color = MaterialTheme.colorScheme.primary,
                    strokeWidth = 6.dp,
                )
            }

        }
    }
}
