/*
 * Two composables draw the same phone list card for two movie models. Each card is an outlined
 * card holding a bordered poster on the left and a text column on the right. The text column shows
 * the title above a rounded badge. A tap calls loadInterstitial, then showInterstitial, then the
 * caller's onClick, in that order. ColumnCardMovies reads title, vj and genres from MovieDataNew.
 * CcColumnCardMovies gets a name and a year from MovieResult's title through parseTitle, and it
 * has no genre text.
 */
package io.lorvobex.movies.view.components.cards.phone.movies

import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.lorvobex.movies.R
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.dataSource.remote.data.MovieResult
import io.lorvobex.movies.utils.parseTitle
import io.lorvobex.movies.view.components.ads.loadInterstitial
import io.lorvobex.movies.view.components.ads.showInterstitial

/**
 * Builds the card for a MovieDataNew. title and vj are unwrapped with !!, so either being null
 * throws during composition. genres may be null.
 */
@Composable
fun ColumnCardMovies(movie: MovieDataNew, onClick: () -> Unit) {
    // Read here because the clickable lambda runs outside composition, where LocalContext.current
    // cannot be called.
    val context = LocalContext.current
    Column {
        // The 8dp padding comes before clickable in the chain, so taps in that outer margin do not
        // trigger the click.
        OutlinedCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .clickable {
                    // Show an interstitial ad before handling the click
                    loadInterstitial(context)
                    showInterstitial(context)
                    // Runs once both ad calls have returned, so navigation follows whatever those
                    // calls start.
                    onClick()
                },
            border = BorderStroke(2.dp, MaterialTheme.colorScheme.primaryContainer)

        ) {
            // Alignment.Bottom lines the text column up with the bottom edge of the poster card.
            Row(
                verticalAlignment = Alignment.Bottom
            ) {
                // Fixed 90x94dp poster frame. With 5dp padding on each side it takes 100dp of the
                // row's width.
                Card(
                    modifier = Modifier
                        .padding(5.dp)
                        .width(90.dp)
                        .height(94.dp),
                    border = BorderStroke(2.dp, MaterialTheme.colorScheme.primaryContainer)
                ) {
                    // Scale.FILL plus ContentScale.Crop fills the frame and trims any overflow.
                    // The placeholder drawable shows while the URL loads. A null
                    // contentDescription makes accessibility services skip the image.
                    AsyncImage(
                        ImageRequest.Builder(LocalContext.current)
                            .data(movie.poster_url)
                            .scale(Scale.FILL)
                            .crossfade(true)
                            .memoryCachePolicy(CachePolicy.ENABLED)
                            .build(),
                        placeholder = painterResource(id = R.drawable.placeholder),
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )
                }
                // weight(1f) gives this column all row width left after the 100dp poster.
                // Arrangement.Bottom stacks the title and badge row at its foot.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .absolutePadding(bottom = 8.dp),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    Text(
                        text = movie.title!!,
                        modifier = Modifier.absolutePadding(left = 3.dp),
                        fontSize = 18.sp,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.absolutePadding(bottom = 3.dp)
                    ) {
                        // Padding is applied before clip and background, so the 8dp margin stays
                        // unpainted around the badge. RoundedCornerShape(12) uses percent,
                        // rounding corners by 12% of the badge's shorter side. alpha(0.76f) fades
                        // the badge fill and its text together.
                        Row(
                            modifier = Modifier
                                .alpha(0.76f)
                                .padding(8.dp)
                                .clip(RoundedCornerShape(12))
                                .background(
                                    MaterialTheme.colorScheme.onSecondary
                                ),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Absolute.SpaceEvenly,
                        ) {
                            // Kotlin's uppercase() ignores the device locale. Lowercase input
                            // becomes all caps regardless of language settings.
                            Text(
                                text = movie.vj!!.uppercase(),
                                fontSize = 10.sp,
                                modifier = Modifier.padding(5.dp),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                        // A null genres list adds no Text. An empty list still adds one showing an
                        // empty string.
                        movie.genres?.let {
                            // Genres join with a bare comma, so ["Action", "Drama"] renders as
                            // "Action,Drama".
                            Text(
                                text = it.joinToString(","),
                                fontSize = 10.sp,
                                modifier = Modifier.absolutePadding(left = 3.dp),
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Same card layout as ColumnCardMovies, fed by a MovieResult. The title and badge text come from
 * the split title rather than from separate fields.
 */
@Composable
fun CcColumnCardMovies(movie: MovieResult, onClick: () -> Unit) {
    val context = LocalContext.current
    // Split once per composition. movieName feeds the title and movieYear feeds the badge, so both
    // must come back non-null Strings.
    val (movieName, movieYear) = movie.title.parseTitle()
    Column {
        OutlinedCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .clickable {
                    // Show an interstitial ad before handling the click
                    loadInterstitial(context)
                    showInterstitial(context)
                    onClick()
                },
            border = BorderStroke(2.dp, MaterialTheme.colorScheme.primaryContainer)

        ) {
            Row(
                verticalAlignment = Alignment.Bottom
            ) {
                Card(
                    modifier = Modifier
                        .padding(5.dp)
                        .width(90.dp)
                        .height(94.dp),
                    border = BorderStroke(2.dp, MaterialTheme.colorScheme.primaryContainer)
                ) {
                    // Loads movie.image with the same crop, crossfade, placeholder and
                    // memory-cache settings as the other card.
                    AsyncImage(
                        ImageRequest.Builder(LocalContext.current)
                            .data(movie.image)
                            .scale(Scale.FILL)
                            .crossfade(true)
                            .memoryCachePolicy(CachePolicy.ENABLED)
                            .build(),
                        placeholder = painterResource(id = R.drawable.placeholder),
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .absolutePadding(bottom = 8.dp),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    // Shows the parsed name rather than the raw movie.title.
                    Text(
                        text = movieName,
                        modifier = Modifier.absolutePadding(left = 3.dp),
                        fontSize = 18.sp,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.absolutePadding(bottom = 3.dp)
                    ) {
                        Row(
                            modifier = Modifier
                                .alpha(0.76f)
                                .padding(8.dp)
                                .clip(RoundedCornerShape(12))
                                .background(
                                    MaterialTheme.colorScheme.onSecondary
                                ),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Absolute.SpaceEvenly,
                        ) {
                            // The year takes the badge slot that holds the uppercased vj in
                            // ColumnCardMovies.
                            Text(
                                text = movieYear.uppercase(),
                                fontSize = 10.sp,
                                modifier = Modifier.padding(5.dp),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }
                }
            }
        }
    }
}
