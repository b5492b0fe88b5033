/*
 * Draws two compact episode cards that share one layout: a 160 dp wide outlined card that is
 * clickable across its whole surface, an image cropped to fill it, and a translucent gradient
 * overlay on top. The overlay holds a small badge in the upper right and two text lines in the
 * lower left. Neither function keeps state: each recomposition reads every value from the
 * parameters, and taps go to the caller's onClick.
 */
package io.lorvobex.movies.view.components.cards.phone.tvshows

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import coil.compose.AsyncImage
import io.lorvobex.movies.dataSource.remote.data.CcEpisodes
import io.lorvobex.movies.dataSource.remote.data.Episodes

/**
 * The image comes from images rather than from the episode object, so the caller chooses which
 * artwork URL to show. The badge shows subType, and the bottom lines show title and releaseDate.
 */
@Composable
fun CcSeasonCard(episode: CcEpisodes, images: String, onClick: () -> Unit) {

    // The 6 dp padding sits outside the card border, so two adjacent cards end up 12 dp apart. The
    // bottom-start corner is rounded to 8 dp, while the other three corners use 10 dp.
    OutlinedCard(
        modifier = Modifier
            .padding(6.dp),
        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp, bottomStart = 8.dp, bottomEnd = 10.dp)
    ) {
        // A fixed width gives every card in a list the same 160 dp whatever the image size. The
        // clip comes before clickable so that the press ripple stays inside the rounded corners.
        Box(
            modifier = Modifier
                .width(160.dp)
                .clip(RoundedCornerShape(10.dp))
                .clickable(onClick = onClick)
            ,
            contentAlignment = Alignment.TopStart
        ) {


            // Crop scales the picture to cover the whole area and trims the overflow instead of
            // letterboxing. Coil receives images unchanged, so the string must be something Coil
            // can load.
            AsyncImage(
                model = images,
                contentDescription = "photo",
                modifier = Modifier
                    .fillMaxSize()
                    .height(100.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
            // Declared after the image, so it stacks on top of it within the parent Box. The
            // gradient runs from transparent at y = 0 to the theme background at 300 px, so it is
            // half blended at 150 px. The 0.75 alpha keeps the overlay and its text partly
            // see-through.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .height(100.dp)
                    .alpha(0.75f)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                MaterialTheme.colorScheme.background
                            ),
                            endY = 300f
                        )
                    ),
                contentAlignment = Alignment.BottomStart
            ) {
                // The same gradient is painted again behind the padded text, which deepens the
                // fade under the labels.
                Column(modifier = Modifier
                    .padding(8.dp)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                MaterialTheme.colorScheme.background
                            ),
                            endY = 300f
                        )
                    )
                    , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Both child columns take weight 1f, so they split the outer column's height
                    // evenly. This upper half pins the badge to the top end, and the lower half
                    // pins the text to the bottom start.
                    Column(modifier = Modifier.fillMaxWidth()
                        .weight(1f)
                        , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End ) {
                        // A near-opaque theme background behind the badge keeps its label readable
                        // over busy images. RoundedCornerShape(8) here means 8 percent corners,
                        // not 8 dp.
                        Row(modifier = Modifier
                            .alpha(0.96f)
                            .clip(RoundedCornerShape(8))
                            .background(MaterialTheme.colorScheme.background)
                            , horizontalArrangement = Arrangement.Absolute.SpaceEvenly
                            ,verticalAlignment = Alignment.Top) {
                            Text(text = episode.subType,
                                fontSize = 11.sp,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }

                    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.Start) {
                        Text(
                            text = episode.title,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall
                        )

                        // The colour is fixed to white in either theme, while the title above uses
                        // the inherited content colour.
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
 * Same layout as CcSeasonCard, but every value is read from the Episodes object: the still image,
 * a runtime badge, a season and episode code, and the episode name.
 */
@Composable
fun SeasonCard(episode: Episodes, onClick: () -> Unit) {

    OutlinedCard(
        modifier = Modifier
            .padding(6.dp),
        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp, bottomStart = 8.dp, bottomEnd = 10.dp)
    ) {
        Box(
            modifier = Modifier
                .width(160.dp)
                .clip(RoundedCornerShape(10.dp))
                .clickable(onClick = onClick)
            ,
            contentAlignment = Alignment.TopStart
        ) {


            // still_path goes to Coil directly with no base address prepended, so it must already
            // be loadable as given.
            AsyncImage(
                model = episode.still_path,
                contentDescription = "photo",
                modifier = Modifier
                    .fillMaxSize()
                    .height(100.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .height(100.dp)
                    .alpha(0.75f)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                MaterialTheme.colorScheme.background
                            ),
                            endY = 300f
                        )
                    ),
                contentAlignment = Alignment.BottomStart
            ) {
                Column(modifier = Modifier
                    .padding(8.dp)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                MaterialTheme.colorScheme.background
                            ),
                            endY = 300f
                        )
                    )
                    , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Column(modifier = Modifier.fillMaxWidth()
                        .weight(1f)
                        , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End ) {
                        Row(modifier = Modifier
                            .alpha(0.96f)
                            .clip(RoundedCornerShape(8))
                            .background(MaterialTheme.colorScheme.background)
                            , horizontalArrangement = Arrangement.Absolute.SpaceEvenly
                            ,verticalAlignment = Alignment.Top) {
                            // Runtime is wrapped in spaces, so a runtime of 42 renders as " 42
                            // Mins ".
                            Text(text = " ${episode.runtime} Mins ",
                                fontSize = 11.sp,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }

                    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.Start) {
                        // Builds the code from the two numbers: season_number 2 and episode_number
                        // 5 give " S2 E5".
                        Text(
                            text = " S${episode.season_number} E${episode.episode_number}",
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall
                        )

                        // name must be non-null when this card is composed, because the !!
                        // operator otherwise throws a NullPointerException during composition.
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
