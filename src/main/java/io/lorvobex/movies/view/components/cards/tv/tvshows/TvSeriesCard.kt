/*
 * Draws a focusable TV card for one show: a backdrop image fills the card, a small badge in the
 * top corner shows the uppercased vj value, and the title sits over a gradient at the bottom. A
 * click calls the two interstitial helpers and then the caller's onClick. Both vj and title must
 * be non-null, or composition throws.
 */
package io.lorvobex.movies.view.components.cards.tv.tvshows

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import io.lorvobex.movies.R
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import io.lorvobex.movies.view.components.ads.loadInterstitial
import io.lorvobex.movies.view.components.ads.showInterstitial

@Composable
fun TvSeriesCard(movie: TvShowData, modifier: Modifier, onClick: () -> Unit) {
    // Remembered so the same source survives recomposition; the Card reads focus and press state
    // from it to drive its scale, border and glow.
    val interactionSource = remember { MutableInteractionSource() }

    // Captured once per composition and passed to the interstitial helpers; it is also a key of
    // the remembered click lambda, so a new context builds a new lambda.
    val context = LocalContext.current
    // Load + show interstitial, then run the click action.
    val onPlayClick = remember(onClick, context) {
        {
            // The lambda is rebuilt only when onClick or context changes; otherwise every click
            // reuses the same instance.
            loadInterstitial(context)
            // Called straight after loadInterstitial within the same click, so this order is the
            // only sequencing between the two.
            showInterstitial(context)
            // Runs after both helper calls return, in the same handler.
            onClick()
        }
    }
    // The card is 240 by 135 dp with 8 dp padding; the caller's modifier comes first, so a size
    // given there wins.
    Card(
        onClick = onPlayClick,
        modifier = modifier
            .width(240.dp)
            .height(135.dp)
            .padding(8.dp),
        shape = CardDefaults.shape(),
        colors = CardDefaults.colors(
            containerColor = MaterialTheme.colorScheme.background.copy(alpha = 0.7f),
            contentColor = MaterialTheme.colorScheme.onBackground,
        ),
        scale = CardDefaults.scale(),
        border = CardDefaults.border(),
        glow = CardDefaults.glow(),
        interactionSource = interactionSource,
        content = {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // Coil loads backdrop_url with disk caching and a crossfade, showing the
                // placeholder drawable until the image arrives; ContentScale.Crop fills the whole
                // card and trims any overflow, while Scale.FIT only guides the decode size.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(movie.backdrop_url)
                        .scale(Scale.FIT)
                        .crossfade(true)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = painterResource(R.drawable.placeholder),
                    contentScale = ContentScale.Crop
                )

                // Sits at the Box's default top-start position; padding comes before clip and
                // background, so the 8 dp gap stays outside the rounded, 76% opaque badge.
                Row(
                    modifier = Modifier
                        .alpha(0.76f)
                        .padding(8.dp)
                        .clip(RoundedCornerShape(12))
                        .background(MaterialTheme.colorScheme.onSecondary),
                    horizontalArrangement = Arrangement.Absolute.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The !! throws a NullPointerException when vj is null; uppercase() uses the
                    // invariant locale, so the badge text does not change with device language.
                    Text(
                        movie.vj!!.uppercase(),
                        style = MaterialTheme.typography.labelSmall,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(4.dp)
                    )
                }

                // Title overlay
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(Color.Transparent, MaterialTheme.colorScheme.background),
                                startY = 0f,
                                endY = 60f
                            )
                        )
                        .padding(8.dp)
                ) {
                    // The !! throws when title is null; the overlay behind this white text fades
                    // from transparent to the theme background over its first 60 px, which are
                    // pixels, not dp.
                    Text(
                        text = movie.title!!,
                        color = Color.White,
                        fontSize = 12.sp,
                        style = MaterialTheme.typography.labelSmall,
                        modifier = Modifier
                    )
                }
            }
        }
    )
}
