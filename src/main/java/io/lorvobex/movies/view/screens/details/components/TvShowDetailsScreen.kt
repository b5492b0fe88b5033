/*
 * Renders the details page for one TV show as a single vertical scrolling column: a header, the
 * favorite and report actions, the overview, a season picker that can be collapsed, the episodes
 * of the chosen season, similar shows and an ad banner. A tap on a season card writes both
 * selectedSeason and currentSeason, so the label above the picker and the episode row below it
 * change together. A tap on an episode card either navigates straight to the video player or fills
 * selectedEpisode and opens a bottom sheet, depending on onTv. Two separate checks drive the
 * layout: onTv, from isRunningOnTV(), and isTV, from the configuration's UI mode.
 */
package io.lorvobex.movies.view.screens.details.components

import androidx.navigation.NavController
import coil.compose.AsyncImage
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.content.res.Configuration
import androidx.tv.material3.Card as TvCard
import androidx.tv.material3.CardDefaults
import io.lorvobex.movies.dataSource.remote.data.Episodes
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import io.lorvobex.movies.repository.tvshow.SimilarTvShows
import io.lorvobex.movies.utils.isRunningOnTV
import io.lorvobex.movies.view.components.BottomSheet
import io.lorvobex.movies.view.components.ads.MediumAdmobBanner
import io.lorvobex.movies.view.components.cards.phone.tvshows.SeasonCard
import io.lorvobex.movies.view.components.cards.tv.tvshows.TvSeasonCard
import io.lorvobex.movies.view.navigation.VideoPlayerRoute

@Composable
fun TvShowDetailsScreen(
    tvShow: TvShowData,
    isFavorite: Boolean,
    onFavoriteClick: () -> Unit,
    onReportClick: () -> Unit,
    navController: NavController
) {
    // Starts true, so the season list is open on first display. Like the other remembered values
    // here, its initial value is computed only on first composition, so a different tvShow passed
    // to the same composition keeps the old state.
    var showContent by remember { mutableStateOf(true) }
    // Names the season whose episodes are listed, the first one at the start; the placeholder
    // stays only when there is no first season name.
    var currentSeason by remember { mutableStateOf(tvShow.seasons?.firstOrNull()?.name ?: "Select Season") }
    // Stays null until an episode card is tapped on the path where onTv is false, and it is what
    // the bottom sheet receives.
    var selectedEpisode by remember { mutableStateOf<Episodes?>(null) }
    // Holds the season object itself. It is null when seasons is null or empty, and then the whole
    // episode row below is left out.
    var selectedSeason by remember { mutableStateOf(tvShow.seasons?.firstOrNull()) }
    // Set to true by an episode tap and back to false by the sheet's onDismiss.
    var showSheet by remember { mutableStateOf(false) }

    // Result of isRunningOnTV(). It picks the season card style and decides whether an episode tap
    // navigates or opens the sheet.
    val onTv = isRunningOnTV()
    // True when the configuration reports a television UI mode
    val isTV = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION

    // The sheet is composed only while showSheet is true. title!! throws if the show has no title,
    // so a non-null title is a precondition here and again at both navigation calls.
    if (showSheet) {
        BottomSheet(
            title = tvShow.title!!,
            onDismiss = { showSheet = false },
            episodes = selectedEpisode,
            navController
        )
    }

    Column(
        Modifier.verticalScroll(rememberScrollState())
    ) {

        // Genres are joined with a comma and space, for example ["Drama", "Crime"] becomes "Drama,
        // Crime", and null genres pass null. vj!! requires vj to be non-null.
        ImageHeader(
            tvShow.backdrop_url,
            tvShow.title,
            tvShow.genres?.joinToString(", "),
            tvShow.logo_url,
            tvShow.vj!!
        )

        // The wrapping lambdas forward each tap to the caller, which owns the favorite state
        // passed in as isFavorite.
        ActionButtonsTvShows(
            isFavorite = isFavorite,
            onFavoriteClick = { onFavoriteClick() },
            onReportClick = { onReportClick() }
        )

        DetailsSection(tvShow.overview)
        // Card that frames the season label, the toggle button and the season row.
        OutlinedCard(
            modifier = Modifier
                .padding(6.dp)
                .fillMaxWidth(),
        ) {
            // weight(1f) lets the season label take all the width the toggle button does not use,
            // which keeps the button at the end of the row.
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = currentSeason,
                    modifier = Modifier
                        .weight(1f)
                        .padding(12.dp),
                    fontSize = 15.sp,
                    style = MaterialTheme.typography.labelSmall
                )
                // Toggles the season list.
                IconButton(onClick = { showContent = !showContent }) {
                    moreEpisodesIcon()
                }
            }
            // The season row animates in and out as showContent flips. If seasons is null, nothing
            // is drawn inside it.
            AnimatedVisibility(showContent) {
                tvShow.seasons?.let { seasons ->
                    LazyRow(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // Both branches below write the same two states on tap. A season with a
                        // null name sets the label to an empty string rather than keeping the
                        // previous one.
                        items(seasons) { season ->
                            if (onTv){
                                // TV card using the library defaults for shape, scale and glow,
                                // with the container at 70 percent alpha of the theme background.
                                TvCard(
                                    onClick = {
                                        selectedSeason = season
                                        currentSeason = season.name.orEmpty()
                                    },
                                    modifier = Modifier.padding(12.dp),
                                    shape = CardDefaults.shape(),
                                    colors = CardDefaults.colors(
                                        containerColor = MaterialTheme.colorScheme.background.copy(alpha = 0.7f),
                                        contentColor = MaterialTheme.colorScheme.onBackground
                                    ),
                                    scale = CardDefaults.scale(),
                                    glow = CardDefaults.glow(),
                                    // Each card has its own source, so only the focused or pressed
                                    // card scales and glows.
                                    interactionSource = remember { MutableInteractionSource() }
                                ) {
                                    // The modifiers apply size first, then padding, then clip. The
                                    // 65dp box therefore leaves a 49dp image that is clipped to a
                                    // circle, because RoundedCornerShape(50) rounds each corner by
                                    // 50 percent.
                                    Row (verticalAlignment = Alignment.CenterVertically){
                                        AsyncImage(
                                            model = season.poster_path,
                                            contentDescription = "photo",
                                            modifier = Modifier
                                                .size(65.dp)
                                                .padding(8.dp)
                                                .clip(
                                                    RoundedCornerShape(50)
                                                ),
                                            contentScale = ContentScale.Crop
                                        )
                                        Column(
                                            verticalArrangement = Arrangement.Top,
                                            horizontalAlignment = Alignment.Start
                                        ) {
                                            // The name line is skipped when the season has no
                                            // name. The episode count line below is always shown,
                                            // for example "10 Episodes".
                                            season.name?.let {
                                                Text(
                                                    text = it,
                                                    fontSize = 15.sp,
                                                    style = MaterialTheme.typography.labelSmall,
                                                    modifier = Modifier.absolutePadding(right = 8.dp)
                                                )
                                            }
                                            Text(
                                                text = "${season.episode_count} Episodes",
                                                fontSize = 11.sp,
                                                style = MaterialTheme.typography.labelSmall,
                                                modifier = Modifier.absolutePadding(right = 8.dp)
                                            )
                                        }

                                    }
                                }
                            }
                            else {
                                // Phone branch. Its card content matches the TV branch, and only
                                // the card type, padding and styling differ.
                                Card (
                                    onClick = {
                                        selectedSeason = season
                                        currentSeason = season.name.orEmpty()
                                    },
                                    modifier = Modifier.absolutePadding(left = 10.dp, bottom = 10.dp)
                                ){
                                    Row (verticalAlignment = Alignment.CenterVertically){
                                        AsyncImage(
                                            model = season.poster_path,
                                            contentDescription = "photo",
                                            modifier = Modifier
                                                .size(65.dp)
                                                .padding(8.dp)
                                                .clip(
                                                    RoundedCornerShape(50)
                                                ),
                                            contentScale = ContentScale.Crop
                                        )
                                        Column(
                                            verticalArrangement = Arrangement.Top,
                                            horizontalAlignment = Alignment.Start
                                        ) {
                                            season.name?.let {
                                                Text(
                                                    text = it,
                                                    fontSize = 15.sp,
                                                    style = MaterialTheme.typography.labelSmall,
                                                    modifier = Modifier.absolutePadding(right = 8.dp)
                                                )
                                            }
                                            Text(
                                                text = "${season.episode_count} Episodes",
                                                fontSize = 11.sp,
                                                style = MaterialTheme.typography.labelSmall,
                                                modifier = Modifier.absolutePadding(right = 8.dp)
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
        selectedSeason?.let { season ->
            LazyRow {
                // The episode row follows selectedSeason, which starts as the first season, so
                // episodes show before any card is tapped. A season whose episodes list is null
                // shows none.
                items(season.episodes.orEmpty()) { episode ->
                    if (isTV) {
                        // isTV picks the episode card type, but the click action inside depends on
                        // onTv. The two checks are separate, so the card type and the tap
                        // behaviour do not have to agree.
                        TvSeasonCard(
                            episode = episode,
                            {
                                if (onTv) {
                                    // Opens the player route directly. video_url!! requires each
                                    // episode to carry a URL, and the episode name becomes the
                                    // subtitle.
                                    navController.navigate(
                                        VideoPlayerRoute(
                                            videoUrl = episode.video_url!!,
                                            title = tvShow.title!!,
                                            subtitle = episode.name
                                        )
                                    )
                                } else {
                                    // Both states are written in the same handler, so the next
                                    // composition shows the sheet already holding this episode.
                                    selectedEpisode = episode
                                    showSheet = true
                                }
                            }
                        )
                    } else {
                        // Non-TV episode card. Its click logic is the same as the TV card's, so a
                        // change to one callback must be made in both.
                        SeasonCard(
                            episode = episode,
                            {
                                if (onTv) {
                                    navController.navigate(
                                        VideoPlayerRoute(
                                            videoUrl = episode.video_url!!,
                                            title = tvShow.title!!,
                                            subtitle = episode.name
                                        )
                                    )
                                } else {
                                    selectedEpisode = episode
                                    showSheet = true
                                }
                            }
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.padding(8.dp))
        // Heading for the similar-shows row. It is built by concatenating the show's title.
        Text(
            text = "More like "+tvShow.title, fontSize = 22.sp, modifier = Modifier.padding(horizontal = 8.dp),
            style = MaterialTheme.typography.titleLarge
        )
        // Similar shows are requested only when genres is non-null, and the full genre list is
        // passed along with the literal "genres".
        tvShow.genres?.let { SimilarTvShows(it, "genres",navController) }
        Spacer(modifier = Modifier.padding(12.dp))
        // The spacers on either side separate the banner from the similar-shows row and from the
        // bottom of the scrolling column.
        MediumAdmobBanner()
        Spacer(modifier = Modifier.padding(12.dp))
    }
}
