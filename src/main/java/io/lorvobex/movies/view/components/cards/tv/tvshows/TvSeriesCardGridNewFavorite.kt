/*
 * Renders one favorite series as a fixed-size TV card: a backdrop image filling the card, a small
 * uppercase label chip at the top left, and the title over a gradient at the bottom. A click runs
 * a remembered action that calls loadInterstitial and then showInterstitial with the current
 * context before handing control to the caller's onClick. Focus scale, border and glow come from
 * the TV CardDefaults, all driven by one remembered interaction source.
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
import io.lorvobex.movies.dataSource.local.offline.SeriesFavorite
import io.lorvobex.movies.view.components.ads.loadInterstitial
import io.lorvobex.movies.view.components.ads.showInterstitial
import java.util.Locale

/**
 * The card sizes itself and ignores the modifier argument; movie.vj and movie.title must be
 * non-null, or the !! operators throw during composition.
 */
@Composable
fun TvSeriesCardGridNewFavorite(
    movie: SeriesFavorite,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // Remembered so that the card's focus and press state lives on one source across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val context = LocalContext.current

    // Memoize les actions pour éviter la recréation inutile
    val playAction = remember(onClick, context) {
        {
            // Order matters: both interstitial calls return before onClick runs.
            loadInterstitial(context)
            showInterstitial(context)
            onClick()
        }
    }
    // The padding comes after the size, so the content area is 240 − 16 = 224 dp wide and 135 − 16
    // = 119 dp tall.
    Card(
        onClick = playAction,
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
        interactionSource = interactionSource
    ) {
        // Children are stacked in order, so later ones draw over the image.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The request is decoded with Scale.FIT, then ContentScale.Crop fills the whole box
            // and trims any overflow; the placeholder shows until loading finishes.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(movie.backdrop_url)
                    .scale(Scale.FIT)
                    .crossfade(true)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                placeholder = painterResource(id = R.drawable.placeholder),
                contentScale = ContentScale.Crop
            )
            // The alpha also fades the text; RoundedCornerShape(12) rounds each corner by 12
            // percent of the chip's size.
            Row(
                modifier = Modifier
                    .alpha(.76f)
                    .padding(8.dp)
                    .clip(RoundedCornerShape(12))
                    .background(MaterialTheme.colorScheme.onSecondary),
                horizontalArrangement = Arrangement.Absolute.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Locale.ROOT keeps uppercasing the same on every device language.
                Text(
                    text = movie.vj!!.uppercase(Locale.ROOT),
                    modifier = Modifier.padding(4.dp),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            // The gradient runs from transparent at 0 px to the background color at 60 px of this
            // box's height; any taller part is clamped to solid background.
            Box(
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                MaterialTheme.colorScheme.background
                            ),
                            startY = 0.0f,
                            endY = 60.0f
                        )
                    )
                    .padding(8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Forced to white whatever the theme, to contrast with the darkened band.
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
