/*
 * Shows the details page for one movie or TV show chosen by a navigation route. A DetailsViewModel
 * loads the record, and Realm queries set whether it starts as a favorite. The view model's
 * LiveData is turned into flows and collected as Compose state, and that state feeds a
 * spinner-or-content branch picked by the route's tvShow flag. For movies the file size is looked
 * up twice: SizeDetectorViewModel feeds the size label, and an error from getTotalSize raises a
 * report snackbar. Favorite, watch, download and report clicks go to repository saves, navigation
 * routes or an external view Intent.
 */
package io.lorvobex.movies.view.screens.details

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import io.lorvobex.movies.dataSource.realm
import io.lorvobex.movies.dataSource.local.offline.MoviesFavorite
import io.lorvobex.movies.dataSource.local.offline.SeriesFavorite
import io.lorvobex.movies.dataSource.remote.data.supabase
import io.lorvobex.movies.dataSource.sizeDetector.LinkSizeState
import io.lorvobex.movies.dataSource.sizeDetector.SizeDetectorViewModel
import io.lorvobex.movies.repository.SaveMovieToFavorites
import io.lorvobex.movies.repository.SaveTvShowToFavorites
import io.lorvobex.movies.utils.CheckNetwork
import io.lorvobex.movies.utils.VideoLinkResult
import io.lorvobex.movies.utils.formatFileSize
import io.lorvobex.movies.utils.getTotalSize
import io.lorvobex.movies.view.navigation.DetailsScreenRoute
import io.lorvobex.movies.view.navigation.DownloadScreenRoute
import io.lorvobex.movies.view.navigation.VideoPlayerRoute
import io.lorvobex.movies.view.screens.details.components.MovieDetailsScreen
import io.lorvobex.movies.view.screens.details.components.TvShowDetailsScreen
import io.lorvobex.movies.view.theme.LorvobexMoviesOverViewTheme
import io.lorvobex.movies.viewmodel.DetailsViewModel
import io.lorvobex.movies.viewmodel.DetailsViewModelFactory
import io.realm.kotlin.ext.query
import kotlinx.coroutines.launch

/**
 * Recomposes whenever the collected movie, show or size state changes; the route supplies both the
 * record id and whether it is a show.
 */
@Composable
fun DetailsScreen(details: DetailsScreenRoute, navController: NavController){

    // Target of all three report paths below: the show's report button, the movie's report button
    // and the snackbar's Report action.
    val url = "https://t.me/+exampleGroup"

    // A new Intent is built on each recomposition and shared by those three paths; adding the same
    // flag to it more than once has no extra effect, because addFlags ORs the bits in.
    val intent = Intent(Intent.ACTION_VIEW,Uri.parse(url))


    // The factory passes the id, the show flag and the Supabase client, and viewModel keeps one
    // instance for this screen entry, so recomposition does not build a new one.
    val detailsViewModel = viewModel<DetailsViewModel>(factory = DetailsViewModelFactory(details.id,details.tvShow,supabase.supabaseClient))
    val openedFavorite = realm
    // This query runs again on each recomposition, but only the set from the first composition
    // seeds the remembered favoriteMovie flag below.
    val allFavoriteMovies = openedFavorite.query<MoviesFavorite>().find()
    val moviesIds = allFavoriteMovies.map {it.id}.toSet()

    // Starts from the realm query and is then remembered state, so toggling it in onFavoriteClick
    // redraws the icon.
    var favoriteMovie by remember { mutableStateOf(details.id in moviesIds) }

    val openedTvShowFavorite = realm
    val allFavoriteSeries = openedTvShowFavorite.query<SeriesFavorite>().find()
    val seriesIds = allFavoriteSeries.map { it.id }.toSet()

    // Same as favoriteMovie, started from SeriesFavorite.
    var favoriteSeries by remember { mutableStateOf(details.id in seriesIds) }


    // remember keeps one flow per LiveData so collectAsState is not restarted on each
    // recomposition; the value is null until the view model posts a record.
    val movieData by remember { detailsViewModel.movieDetails.asFlow() }.collectAsState(null)
    val tvShowData by remember { detailsViewModel.tvShowDetails.asFlow() }.collectAsState(null)


    // Held in remember and read by the branch below, so changing it swaps the spinner for the
    // content.
    val isLoading = remember { mutableStateOf(true) }
    val isError = remember { mutableStateOf(false) }

    val sizeViewModel: SizeDetectorViewModel = viewModel()

    // collectAsState with no start value reads the flow's current value, so the label has a state
    // before detectSize reports.
    val sizeState by sizeViewModel.sizeResult.collectAsState()

    val context = LocalContext.current



    // Keyed on both values, so it runs again when either arrives. Loading ends as soon as either
    // one is non-null; for example, a movie route shows the spinner until movieData is set, then
    // the else branch renders.
    LaunchedEffect(movieData, tvShowData ){
        isLoading.value = (movieData == null && tvShowData == null)

    }

    val scope = rememberCoroutineScope()
    // Remembered so the same host survives recomposition and keeps an open snackbar on screen.
    val snackbarHostState = remember { SnackbarHostState() }
    
    LorvobexMoviesOverViewTheme {
        // Only the bottom part of the Scaffold's inner padding is applied to the Surface; the top
        // is not.
        Scaffold(
            snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        ){ innerPadding ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = innerPadding.calculateBottomPadding()),
                color = MaterialTheme.colorScheme.background
            ) {
                // The spinner and the details are passed to CheckNetwork as its content.
                CheckNetwork {

                    if (isLoading.value) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }

                    } else {
                        // The route's flag, not which data arrived, picks the branch; if the
                        // matching record is still null, the let draws nothing.
                        if (details.tvShow) {
                            // The heart flips only when SaveTvShowToFavorites returns true, so a
                            // save that returns false leaves the shown state as it was.
                            tvShowData?.let { tvDetail ->


                                TvShowDetailsScreen(
                                    tvShow = tvDetail,
                                    isFavorite = favoriteSeries,
                                    onFavoriteClick = {
                                        if (SaveTvShowToFavorites(
                                            newTvShowFavorite = tvDetail)) favoriteSeries = !favoriteSeries
                                        },
                                    onReportClick = {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        context.startActivity(intent)

                                    }, navController = navController)
                            }

                        } else {
                            movieData?.let { movie ->


                                LaunchedEffect(movie.video_url) {
                                    // Keyed on video_url, so a new link starts a new detection;
                                    // the result comes back through sizeState and becomes
                                    // sizeText.
                                    sizeViewModel.detectSize(movie.video_url!!)
                                }

                                // Used as the download title; a movie titled "Up" becomes
                                // "UP.mp4".
                                val movieName = "${movie.title!!.uppercase()}.mp4"

                                // Keyed on Unit, so it runs once while this branch stays in the
                                // composition and not again on recomposition.
                                LaunchedEffect(Unit) {
                                    getTotalSize(movie.video_url!!) { result ->
                                        when (result) {
                                            is VideoLinkResult.Error -> {
                                                // showSnackbar suspends until the snackbar closes,
                                                // so it needs a coroutine; the composition's scope
                                                // supplies one from inside the plain callback.
                                                scope.launch {
                                                    // Indefinite duration with no dismiss button keeps
                                                    // the message on screen until Report is tapped.
                                                    val result = snackbarHostState.showSnackbar(
                                                        message ="If there is an issue with this Movie" ,
                                                        actionLabel = "Report",
                                                        duration = SnackbarDuration.Indefinite,
                                                        withDismissAction = false
                                                    )
                                                    when (result) {
                                                        SnackbarResult.ActionPerformed -> {
                                                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work
                                                            // even when the context is not an Activity.
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                            context.startActivity(intent)
                                                        }
                                                        // Closing the snackbar without tapping Report does
                                                        // nothing.
                                                        SnackbarResult.Dismissed -> {
                                                        }
                                                    }
                                                }



                                            }

                                            is VideoLinkResult.Success -> {
                                                // Success only clears the flag and logs the
                                                // formatted size; the on-screen label still comes
                                                // from sizeState.
                                                isError.value = false
                                                println("Video size: ${formatFileSize(result.size)}")
                                            }
                                        }

                                    }


                                }

                                // Determine the size text
                                val sizeText = when (val currentState = sizeState) {
                                    is LinkSizeState.Loading -> "Loading.."
                                    is LinkSizeState.Success -> currentState.size

                                    is LinkSizeState.Error -> "Error: Unable to fetch size"


                                }
                                // Favorite flips only when SaveMovieToFavorites returns true.
                                // Watch now joins genres with ", ", so ["Action", "Drama"] becomes
                                // "Action, Drama", and a null list gives a null subtitle. Download
                                // sends tvShow as false, since this branch handles only movies,
                                // with the backdrop as the image.
                                MovieDetailsScreen(movie = movie,
                                    onFavoriteClick = {
                                        if (SaveMovieToFavorites(movie)) favoriteMovie = !favoriteMovie
                                    },
                                    onWatchNowClick = {
                                        val videoUrl = movie.video_url!!
                                        val movieTitle = movie.title!!
                                        val genres = movie.genres?.joinToString(", ")

                                        navController.navigate(
                                            VideoPlayerRoute(
                                                videoUrl = videoUrl,
                                                title = movieTitle,
                                                subtitle = genres

                                            )) },
                                    onDownloadClick = {
                                        val videoUrl = movie.video_url!!
                                        val backdropUrl= movie.backdrop_url!!
                                        val seriesChecker = false

                                        navController.navigate(
                                            DownloadScreenRoute(
                                                url = videoUrl,
                                                title = movieName,
                                                tvShow = seriesChecker,
                                                image = backdropUrl

                                            )
                                        ) },
                                    onReportClick = {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        context.startActivity(intent)

                                    },
                                    isFavorite = favoriteMovie ,
                                    totalSize = sizeText,
                                    navController = navController
                                )
                            }

                        }
                    }

                }


            }
        }


    }
}
