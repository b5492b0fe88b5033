package io.lorvobex.movies.view.components.cards.tv.movies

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
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import io.lorvobex.movies.R
import io.lorvobex.movies.dataSource.local.offline.MoviesFavorite
import io.lorvobex.movies.view.components.ads.loadInterstitial
import io.lorvobex.movies.view.components.ads.showInterstitial
import java.util.Locale

/**
 * TV card for one favorite movie: backdrop image, VJ label in the top-left corner and title along
 * the bottom, all inside a 240x135 dp focusable card unless the caller's modifier sizes it.
 */
@Composable
fun TvMoviesCardGridNewFavorite(
    movie: MoviesFavorite,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // Held across recompositions so the card's focus and press state, which drive its scale,
    // border and glow, are tracked by a single source.
    val interactionSource = remember { MutableInteractionSource() }
    val context = LocalContext.current
    // Keyed on context and onClick so a new lambda is built only when either changes; otherwise
    // the card keeps the same click handler.
    val onCardClick = remember(context, onClick) {
        {
            // Load and show an interstitial ad before handling the click
            loadInterstitial(context)
            // Runs right after the load call, before onClick, so whatever showInterstitial does
            // happens before the caller's click handling.
            showInterstitial(context)
            // The caller's action always runs last in this handler.
            onClick()
        }
    }
    // 240x135 dp is a 16:9 frame; the 8 dp padding is applied inside that size, leaving 224x119 dp
    // for the card itself. The caller's modifier comes first, so its size and focus settings win.
    Card (
        onClick = onCardClick,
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
        interactionSource = interactionSource,
        border = CardDefaults.border(),
        glow = CardDefaults.glow()
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Image remains at the bottom as background
            // The disk cache lets a backdrop already fetched be reused when the card is recomposed
            // or scrolled back into view.
            val imageRequest = ImageRequest.Builder(context)
                .data(movie.backdrop_url)
                .scale(Scale.FILL)
                .crossfade(false)
                .diskCachePolicy(CachePolicy.ENABLED)
                .build()

            // Crop fills the whole card, cutting the edges of images whose ratio is not 16:9; the
            // placeholder shows until the image loads.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                placeholder = painterResource(id = R.drawable.placeholder),
                contentScale = ContentScale.Crop,
            )
            // VJ Watermark
            Row(
                modifier = Modifier
                    .alpha(0.76f)
                    .padding(8.dp)
                    .clip(RoundedCornerShape(12))
                    .background(MaterialTheme.colorScheme.onSecondary),
                horizontalArrangement = Arrangement.Absolute.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // movie.vj must be non-null: the !! throws a NullPointerException during
                // composition otherwise. Locale.ROOT keeps upper-casing independent of the device
                // language.
                Text(
                    text = movie.vj!!.uppercase(Locale.ROOT),
                    modifier = Modifier.padding(4.dp),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            // Title at the bottom
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.8f)
                            ),
                            startY = 0f,
                            endY = 60f
                        )
                    )
                    .padding(8.dp)
            ) {
                // movie.title must be non-null, or the !! throws while the card is composed.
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
