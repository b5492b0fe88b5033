/*
 * Draws one movie as a TV card: the backdrop image fills the card, the uppercased vj text sits in
 * a label at the top-left, and the title sits over a dark gradient at the bottom. A click goes
 * through runClickWithInterstitial, which calls loadInterstitial and then showInterstitial with
 * the composition's context before it runs the caller's onClick. Both vj and title are
 * force-unwrapped, so each must be non-null before the card is composed.
 */
package io.lorvobex.movies.view.components.cards.tv.movies

import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import android.content.Context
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
import io.lorvobex.movies.R
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.view.components.ads.loadInterstitial
import io.lorvobex.movies.view.components.ads.showInterstitial

/**
 * A 240x135 dp card, a 16:9 frame, with 8 dp padding inside that size, so the image area is
 * 224x119 dp; a size in the caller's modifier comes first and wins.
 */
@Composable
fun TvMoviesCard(movie: MovieDataNew,modifier: Modifier = Modifier, onClick: () -> Unit) {

    // One remembered source survives recomposition, so Card keeps tracking focus and press state
    // on the same object.
    val source = remember { MutableInteractionSource() }
    // The context is captured during composition because the click handler runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // This is keyed on context and onClick, so a new callback from the caller rebuilds the lambda;
    // otherwise the first onClick would keep running.
    val onClickAction = remember(context, onClick) {
        {
            // Both ad calls run synchronously in the click handler, and onClick runs only after
            // showInterstitial returns.
            runClickWithInterstitial(context, onClick)
        }
    }

    // The container is the theme background at 70% alpha with onBackground content, and the
    // default scale, border and glow supply the TV focus effects; onLongClick is null, so a long
    // press does nothing.
    Card(
        onClick = onClickAction,
        modifier = modifier
            .width(240.dp)
            .height(135.dp)
            .padding(8.dp),
        onLongClick = null,
        shape = CardDefaults.shape(),
        colors = CardDefaults.colors(MaterialTheme.colorScheme.background.copy(alpha = 0.7f),MaterialTheme.colorScheme.onBackground),
        scale = CardDefaults.scale(),
        border = CardDefaults.border(),
        glow = CardDefaults.glow(),
        interactionSource = source
    ) {
            // Children paint in order, so the image is at the bottom of the stack with the label
            // and gradient over it; TopStart places the label, while the gradient box overrides
            // this with its own align.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
// Poster Image
                AsyncImage(
                    ImageRequest.Builder(LocalContext.current)
                        .data(movie.backdrop_url)
                        .scale(Scale.FILL)
                        .memoryCachePolicy(CachePolicy.ENABLED)
                        .build(),
                    null,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = painterResource(R.drawable.placeholder),
                    contentScale = ContentScale.Crop
                )

// Top-Left: VJ label
                Row(
                    modifier = Modifier
                        .alpha(0.76F)
                        .padding(8.dp)
                        .clip(RoundedCornerShape(12))
                        .background(MaterialTheme.colorScheme.onSecondary),
                    horizontalArrangement = Arrangement.Absolute.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Padding comes before clip, so the rounded background is inset 8 dp from the
                    // card edge, and alpha 0.76 fades both the background and the text.
                    Text(
                        text = movie.vj!!.uppercase(),
                        modifier = Modifier.padding(4.dp),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelSmall
                    )
                }

// Bottom: Gradient for Text
                val gradientColors = listOf(
                    Color.Transparent,
                    Color.Black.copy(alpha = 0.8f)
                )

                // The gradient values are pixels, not dp: it goes from transparent at the box top
                // to 80% black at 60 px and stays solid below that.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(Brush.verticalGradient(gradientColors, startY = 0f, endY = 60f))
                        .padding(8.dp)
                ) {
                    // White text stays readable on the darkened lower part of the gradient.
                    Text(
                        text = movie.title!!,
                        color = Color.White,
                        fontSize = 12.sp,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
    }
}
/**
 * Loads and shows an interstitial ad, then runs [onClick].
 */
private fun runClickWithInterstitial(
    context: Context,
    onClick: () -> Unit
) {
    // Start loading the interstitial
    loadInterstitial(context)

    // Show the interstitial
    showInterstitial(context)

    // Finally run the click action
    onClick()
}
