/*
 * Renders one TV-show card for a TV focus UI: a 16:9 backdrop image, a small uppercase label chip
 * at the top left, and the title over a darkening strip at the bottom. A click first goes through
 * the interstitial helpers with the current context and only then reaches the caller's onClick. A
 * remembered interaction source and click lambda keep the card's focus and click handling stable
 * across recompositions.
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
import java.util.Locale

@Composable
fun TvColumnCardSeries(movie: TvShowData, onClick: () -> Unit) {
    // Held across recompositions so the Card's focus and press state is not reset each time the
    // card recomposes.
    val interactionSource = remember { MutableInteractionSource() }
    val context = LocalContext.current

    // Runs the interstitial ad flow before the actual click action
    val handleClick = remember(onClick, context) {
        {
            // loadInterstitial and then showInterstitial run synchronously, in that order, with
            // the same context before onClick is called.
            loadInterstitial(context)
            showInterstitial(context)
            // The caller's action runs last, after both interstitial calls have returned.
            onClick()
        }
    }

    // The 240x135 size is 16:9; the padding sits inside it, so the visible card surface is 224x119
    // dp.
    Card(
        onClick = handleClick,
        modifier = Modifier
            .width(240.dp)
            .height(135.dp)
            .padding(8.dp),
        shape = CardDefaults.shape(),
        colors = CardDefaults.colors(
            containerColor = MaterialTheme.colorScheme.background.copy(alpha = 0.7f),
            contentColor = MaterialTheme.colorScheme.onBackground
        ),
        scale = CardDefaults.scale(),
        border = CardDefaults.border(),
        glow = CardDefaults.glow(),
        interactionSource = interactionSource,
    ) {
        Box(Modifier.fillMaxSize()) {
            // The image fills the whole card and is drawn first, so the chip and the title strip
            // paint on top of it.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).apply {
                    data(movie.backdrop_url)
                    // Scale.FIT sizes the decoded image to fit the target bounds;
                    // ContentScale.Crop below then fills the box and trims the overflow.
                    scale(Scale.FIT)
                    crossfade(true)
                    memoryCachePolicy(CachePolicy.ENABLED)
                }.build(),
                contentDescription = null,
                placeholder = painterResource(id = R.drawable.placeholder),
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize()
            )

            // Modifier order matters here: the 8dp padding comes before the clip and background,
            // so the rounded chip is inset from the card edge, and alpha fades the whole chip,
            // text included. RoundedCornerShape(12) rounds each corner by 12 percent of the chip's
            // size.
            Row(
                modifier = Modifier
                    .alpha(0.76f)
                    .padding(8.dp)
                    .clip(RoundedCornerShape(12))
                    .background(color = MaterialTheme.colorScheme.onSecondary),
                horizontalArrangement = Arrangement.Absolute.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // vj must be non-null, because !! throws a NullPointerException otherwise;
                // Locale.ROOT keeps the uppercasing the same whatever the device language.
                Text(
                    modifier = Modifier.padding(4.dp),
                    text = movie.vj!!.uppercase(Locale.ROOT),
                    fontWeight = FontWeight.Bold,
                    fontSize = 10.sp,
                    style = MaterialTheme.typography.labelSmall
                )
            }

            // The gradient runs from transparent at the strip's top to 80 percent black at 60 px.
            // Beyond 60 px, default clamping keeps it at 0.8 black, so the white title stays
            // readable.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.Black.copy(0.80f),
                            ), startY = 0f, endY = 60f
                        )
                    )
                    .padding(8.dp)
            ) {
                // title must be non-null, because !! throws a NullPointerException otherwise.
                Text(
                    movie.title!!,
                    color = Color.White,
                    fontSize = 12.sp,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
