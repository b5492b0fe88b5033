/*
 * Renders a scrollable details page for one show. The page has a header, a description, a
 * horizontal row of episode cards, a "recent" paged list and a banner. Tapping an episode card
 * stores that episode in selectedEpisode and raises showSheet, which makes CcBottomSheet compose
 * ahead of the column. The sheet's dismiss lambda lowers the flag again. The Koin-provided view
 * model supplies two paged flows, and isTvShow decides which of them the list shows and which flag
 * the navigation route carries.
 */
package io.lorvobex.movies.view.screens.details.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.paging.compose.collectAsLazyPagingItems

import io.lorvobex.movies.dataSource.remote.data.CcEpisodes
import io.lorvobex.movies.dataSource.remote.data.MediaInfo
import io.lorvobex.movies.utils.isRunningOnTV
import io.lorvobex.movies.utils.parseTitle
import io.lorvobex.movies.view.components.CcBottomSheet
import io.lorvobex.movies.view.components.ads.MediumAdmobBanner
import io.lorvobex.movies.view.components.cards.phone.tvshows.CcSeasonCard
import io.lorvobex.movies.view.components.cards.tv.tvshows.CcTvSeasonCard
import io.lorvobex.movies.view.navigation.CcDetailsScreenRoute
import io.lorvobex.movies.view.screens.clearcopy.FetchTvShows

import org.koin.androidx.compose.koinViewModel

import io.lorvobex.movies.viewmodel.ShowsViewModel

@Composable
fun CcTvShowDetailsScreen(
    tvShow: MediaInfo,
    isTvShow: Boolean,
    navController: NavController
) {
    // Only the first component of parseTitle's result is used, and it becomes the bottom sheet's
    // title.
    val movieTitle = parseTitle(tvShow.title).first
    // Held across recompositions by remember. It is not cleared when the sheet closes, so the next
    // tap on a card simply overwrites it.
    var selectedEpisode by remember { mutableStateOf<CcEpisodes?>(null) }
    var showSheet by remember { mutableStateOf(false) }
    val viewModel: ShowsViewModel = koinViewModel()
    // Both paged flows are collected on every composition, even though only one of them is shown,
    // depending on isTvShow.
    val recentTvShows = viewModel.recentTvShows.collectAsLazyPagingItems()
    val recentMovies = viewModel.recentMovies.collectAsLazyPagingItems()
    // Decides, per device, whether the TV or the phone card composable renders each episode.
    val onTv = isRunningOnTV()
    // Opened from both the TV and the phone episode cards.
    if (showSheet) CcBottomSheet(movieTitle,
        tvShow.image, { showSheet = false },
        selectedEpisode, navController)
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        ImageHeader(
            tvShow.image,
            tvShow.title,
            tvShow.genres.joinToString(", "),
            null,
            tvShow.status
        )
        DetailsSection(tvShow.description)
        Spacer(Modifier.padding(8.dp))
        LazyRow {
            // One card per entry of tvShow.episodes. An empty list yields an empty row with no
            // cards.
            items(tvShow.episodes) { episode ->
                if (onTv) {
                    CcTvSeasonCard(
                        episode, tvShow.image,
                        {
                            selectedEpisode = episode
                            showSheet = true
                        }
                    )
                } else {
                    CcSeasonCard(
                        episode, tvShow.image,
                        {
                            // The order of these two writes differs from the TV branch. This has
                            // no effect, because both state writes land before the next
                            // recomposition reads them.
                            showSheet = true
                            selectedEpisode = episode
                        }
                    )

                }
            }
        }
        Spacer(Modifier.padding(8.dp))
        // The flag chooses the heading text, the paged source and the boolean passed on in the
        // route.
        if (isTvShow) {
            Text(
                "Recent TvShows",
                modifier = Modifier.padding(horizontal = 8.dp),
                fontSize = 22.sp,
                style = MaterialTheme.typography.titleLarge
            )
            FetchTvShows(false, {
                // Opens the details route for the tapped item's id, keeping the same true flag, so
                // a recent show opens as a show.
                navController.navigate(CcDetailsScreenRoute(it.id, true))
            }, recentTvShows)
        } else {
            Text(
                "Recent Movies",
                modifier = Modifier.padding(horizontal = 8.dp),
                fontSize = 22.sp,
                style = MaterialTheme.typography.titleLarge
            )
            FetchTvShows(false, {
                navController.navigate(CcDetailsScreenRoute(it.id, false))
            }, recentMovies)
        }
        Spacer(Modifier.padding(12.dp))
        // Padded by 12 dp spacers on both sides so it sits apart from the list and from the bottom
        // of the scroll.
        MediumAdmobBanner()
        Spacer(Modifier.padding(12.dp))
    }
}
