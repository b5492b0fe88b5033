/*
 * Renders one movie as a fixed-size, focusable TV card with the backdrop image filling it, an
 * uppercased vj label in the top-left corner and the title over a dark gradient along the bottom
 * edge. The Box children are drawn in declaration order, so the image sits at the back and the
 * label and title layers are painted over it. A click calls loadInterstitial and then
 * showInterstitial with the current context, and runs the caller's onClick only after both return.
 */
package io.lorvobex.movies.view.components.cards.tv.movies

import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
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
 * Both movie.vj and movie.title must be non-null, because the !! operators throw a
 * NullPointerException during composition otherwise.
 */
@Composable
fun TvColumnCardMovies(
    movie: MovieDataNew,
    onClick: () -> Unit
) {
    // state para foco
    val interactionSource = remember { MutableInteractionSource() }

    // This context is a key of the remembered click lambda below, so a new context gives a new
    // lambda.
    val context = LocalContext.current

    // Shows an interstitial ad before running the click action
    val onCardClick = remember(onClick, context) {
        {
            // The two ad helpers run synchronously one after the other on every click, and nothing
            // here checks whether the first finished loading.
            loadInterstitial(context)
            showInterstitial(context)
            onClick()
        }
    }

    // At 240 by 135 dp the card keeps a 16:9 ratio. The shared interactionSource lets the TV Card
    // drive its focus scale, border and glow.
    Card(
        onClick = onCardClick,
        modifier = Modifier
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
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Until the backdrop loads, the placeholder drawable is shown. Crop scaling then
                // fills the whole card and trims whatever overflows. With disk caching enabled,
                // repeated loads of the same URL can be served from disk.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(movie.backdrop_url)
                        .scale(Scale.FILL)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .build(),
                    placeholder = painterResource(R.drawable.placeholder),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )



                // Padding comes before clip and background, so the badge is inset 8 dp from the
                // corner and only its own area is tinted. RoundedCornerShape(12) rounds each
                // corner by 12 percent of the badge's shorter side, and alpha fades the whole
                // badge, including its text.
                Row(
                    modifier = Modifier
                        .alpha(0.76f)
                        .padding(8.dp)
                        .clip(shape = RoundedCornerShape(12))
                        .background(MaterialTheme.colorScheme.onSecondary),
                    horizontalArrangement = Arrangement.Absolute.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = movie.vj!!.uppercase(),
                        modifier = Modifier.padding(4.dp),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelSmall
                    )


                }


                // The gradient runs in pixels from transparent at the strip's top to 80% black at
                // 60 px and stays at the end colour below that. At 30 px it is roughly 40% black.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    Color.Transparent,
                                    Color.Black.copy(alpha = 0.8f)
                                ),
                                startY = 0f,
                                endY = 60f
                            )
                        )
                        .padding(8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // White text is used so the title stays readable on the darkened bottom strip
                    // whatever the image behind it.
                    Text(
                        text = movie.title!!,
                        color = Color.White,
                        fontSize = 12.sp,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    )
}
