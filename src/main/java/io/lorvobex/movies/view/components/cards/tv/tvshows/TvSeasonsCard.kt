/*
 * Two composables draw the same 160 by 100 dp focusable TV card for one episode: a cropped picture
 * fills the card, a darkening gradient layer sits over it, a small badge sits at the top right and
 * two lines of text sit at the bottom left. CcTvSeasonCard gets its picture URL as a separate
 * argument and shows the subtype, title and release date from a CcEpisodes. TvSeasonCard takes the
 * picture from the Episodes still_path and builds its text from runtime, season and episode
 * numbers and name. The two cards share no state, and each forwards a click straight to its own
 * onClick lambda.
 */
package io.lorvobex.movies.view.components.cards.tv.tvshows

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import coil.compose.AsyncImage
import io.lorvobex.movies.dataSource.remote.data.CcEpisodes
import io.lorvobex.movies.dataSource.remote.data.Episodes

/**
 * Renders a CcEpisodes with the picture from the separate images argument, so the caller pairs
 * each episode with its URL.
 */
@Composable
fun CcTvSeasonCard(
    episode: CcEpisodes,
    images: String,
    onClick: () -> Unit,
) {
    // The remember keeps one interaction source across recompositions, so the focus and press
    // state that the Card tracks through it is not lost when the card recomposes.
    val interactionSource = remember { MutableInteractionSource() }
    // Padding comes after width and height, so it eats into the fixed 160 by 100 dp box and leaves
    // a 144 by 84 dp card. The first colors argument is the container, the theme background at 0.7
    // alpha, and the second is the content colour.
    Card(
        onClick = { onClick() },
        modifier = Modifier
            .width(160.dp)
            .height(100.dp)
            .padding(8.dp),
        shape = CardDefaults.shape(),
        colors = CardDefaults.colors(
            MaterialTheme.colorScheme.background.copy(0.7f),
            MaterialTheme.colorScheme.onBackground
        ),
        scale = CardDefaults.scale(),
        border = CardDefaults.border(),
        glow = CardDefaults.glow(),
        interactionSource = interactionSource
    ) {
        Box(Modifier.fillMaxSize()) {
            // AsyncImage loads the image from a URL string, so images must be a URL. Crop fills the card
            // and trims the overflow instead of letterboxing.
            AsyncImage(
                model = images,
                contentDescription = "photo",
                modifier = Modifier
                    .fillMaxSize()
                    .height(100.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )

            // The alpha of 0.75 fades this whole layer, including the texts inside it. The
            // gradient startY is in pixels rather than dp, so where the darkening begins on the
            // 100 dp card changes with screen density. BottomStart pins the text column to the
            // lower left corner.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(0.75f)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                MaterialTheme.colorScheme.background
                            ), startY = 300f
                        )
                    ), contentAlignment = Alignment.BottomStart
            ) {

                // The two child columns each have weight 1f, so they split this column's height
                // evenly: the upper half holds the badge and the lower half holds the texts. The
                // same pixel-based gradient is drawn again behind this padded area.
                Column(
                    modifier = Modifier
                        .padding(8.dp)
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    Color.Transparent,
                                    MaterialTheme.colorScheme.background
                                ), startY = 300f
                            )
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // With fillMaxWidth and End alignment, the badge is pushed to the right edge
                    // of the column.
                    Column(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {

                        // RoundedCornerShape(8) here takes an Int, which is a percent of the badge
                        // size and not 8 dp like the picture clip. Its 0.96 alpha combines with
                        // the parent's 0.75.
                        Row(
                            modifier = Modifier
                                .alpha(0.96f)
                                .clip(RoundedCornerShape(8))
                                .background(MaterialTheme.colorScheme.background),
                            horizontalArrangement = Arrangement.Absolute.SpaceEvenly,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The subtype is shown exactly as it comes from the episode data.
                            Text(
                                text = episode.subType,
                                fontSize = 11.sp,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }

                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Bold at 10 sp, the title is smaller than the date below it.
                        Text(
                            text = episode.title,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall
                        )
                        // The date is fixed to white, so it does not follow the theme colour
                        // scheme like the other texts do.
                        Text(
                            text = episode.releaseDate,
                            color = Color.White,
                            fontSize = 12.sp,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
        }
    }
}


/**
 * Same layout as CcTvSeasonCard, but every shown value comes from the Episodes object, including
 * the picture.
 */
@Composable
fun TvSeasonCard(
    episode: Episodes,
    onClick: () -> Unit,
) {
    // As in CcTvSeasonCard, this keeps the Card's interaction state stable across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Card(
        onClick = { onClick() },
        modifier = Modifier
            .width(160.dp)
            .height(100.dp)
            .padding(8.dp),
        shape = CardDefaults.shape(),
        colors = CardDefaults.colors(
            MaterialTheme.colorScheme.background.copy(0.7f),
            MaterialTheme.colorScheme.onBackground
        ),
        scale = CardDefaults.scale(),
        border = CardDefaults.border(),
        glow = CardDefaults.glow(),
        interactionSource = interactionSource
    ) {
        Box(Modifier.fillMaxSize()) {
            // still_path goes straight to AsyncImage. If it is null or a relative path, the image depends
            // on how AsyncImage handles that value.
            AsyncImage(
                model = episode.still_path,
                contentDescription = "photo",
                modifier = Modifier
                    .fillMaxSize()
                    .height(100.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )

            // Same overlay as the other card: a 0.75 alpha layer with a gradient whose startY is
            // in pixels, and its content anchored to the bottom start.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(0.75f)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                MaterialTheme.colorScheme.background
                            ), startY = 300f
                        )
                    ), contentAlignment = Alignment.BottomStart
            ) {

                // The two weighted children split this column's height, with the badge above and
                // the episode texts below.
                Column(
                    modifier = Modifier
                        .padding(8.dp)
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    Color.Transparent,
                                    MaterialTheme.colorScheme.background
                                ), startY = 300f
                            )
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Fills the width and aligns to End, so the runtime badge sits at the right.
                    Column(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {

                        // The badge corners are 8 percent of its size, and its 0.96 alpha stacks
                        // on the parent's 0.75.
                        Row(
                            modifier = Modifier
                                .alpha(0.96f)
                                .clip(RoundedCornerShape(8))
                                .background(MaterialTheme.colorScheme.background),
                            horizontalArrangement = Arrangement.Absolute.SpaceEvenly,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The runtime is wrapped in spaces to pad it inside the badge, for
                            // example runtime 42 gives " 42 Mins ".
                            Text(
                                text = " " + episode.runtime + " Mins ",
                                fontSize = 11.sp,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }

                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The numbers are joined without zero padding, so season 2, episode 5
                        // gives " S2 E5".
                        Text(
                            text = " S"+episode.season_number+" E"+episode.episode_number,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall
                        )
                        // The !! requires name to be non-null; a null name throws
                        // NullPointerException while the card is composed.
                        Text(
                            text = episode.name!!,
                            color = Color.White,
                            fontSize = 12.sp,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
        }
    }
}
