/*
 * Renders a clickable poster card for one MovieResult, with the image filling a fixed-height box,
 * a dark gradient and the title at the bottom-left, and a translucent year badge at the top-left.
 * The title string is split by parseTitle into the displayed title and year. A click loads and
 * then shows an interstitial ad before calling the caller's onClick.
 */
package io.lorvobex.movies.view.components.cards.phone.clearcopy

import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.lorvobex.movies.R
import io.lorvobex.movies.dataSource.remote.data.MovieResult
import io.lorvobex.movies.utils.parseTitle
import io.lorvobex.movies.view.components.ads.loadInterstitial
import io.lorvobex.movies.view.components.ads.showInterstitial

/**
 * The modifier parameter is applied to the inner image Box, not to the OutlinedCard, so caller
 * modifiers shape the picture area while the card keeps its own 6 dp padding and click handler.
 */
@Composable
fun CCTvShowCard(
    movie: MovieResult,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // A null title becomes an empty string before parsing, so the card still renders. The year
    // part is treated as a String, because it is uppercased for the badge.
    val (parsedTitle, parsedYear) = parseTitle(movie.title ?: "")
    OutlinedCard(
        modifier = Modifier
            .padding(6.dp)
            .clickable {
                // Both ad calls run synchronously inside the click, in this order, and onClick
                // runs only after they return.
                loadInterstitial(context)
                showInterstitial(context)
                onClick()
            },
        shape = RoundedCornerShape(
            topStart = 10.dp, topEnd = 10.dp, bottomStart = 8.dp, bottomEnd = 10.dp
        ),
    ) {

        // The caller's modifier comes first in the chain, then the fixed 197 dp height and full
        // width; the 10 dp clip keeps the image, gradient and badge inside the rounded corners.
        Box(
            modifier = modifier
                .height(197.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Scale.FILL with ContentScale.Crop fills the box and trims overflow instead of
            // letterboxing. The placeholder drawable shows until the image loads, and the null
            // contentDescription leaves the image out of accessibility.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).apply {
                    data(movie.image)
                    scale(Scale.FILL)
                    crossfade(true)
                    memoryCachePolicy(CachePolicy.ENABLED)
                }.build(),
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(8.dp)),
                placeholder = painterResource(R.drawable.placeholder),
                contentScale = ContentScale.Crop,
                contentDescription = null,
            )
            // The gradient runs from transparent 300 pixels down to black at the bottom, behind the
            // white title. Those are pixels, not dp, so on a denser screen the fade covers more of
            // the 197 dp height.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent, Color.Black
                            ),
                            startY = 300f
                        )
                    ),
                contentAlignment = Alignment.BottomStart,

                ) {
                // The parent Box aligns this Column to BottomStart, so the title sits at the
                // bottom-left over the darkest part of the gradient.
                Column(
                    modifier = Modifier.padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = parsedTitle,
                        color = Color.White,
                        fontSize = 12.sp,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }

            // Declared after the gradient Box, this badge draws on top of it at the TopStart
            // corner. Padding comes before clip and background, so the 8 dp is an outer margin,
            // and the 0.76 alpha also fades the text.
            Row(
                modifier = Modifier
                    .alpha(0.76f)
                    .padding(8.dp)
                    .clip(RoundedCornerShape(12))
                    .background(
                        MaterialTheme.colorScheme.onSecondary
                    ),
                horizontalArrangement = Arrangement.Absolute.SpaceEvenly,
                verticalAlignment = Alignment.Top,
            ) {

                // The year is uppercased and padded 4 dp inside the badge background.
                Text(
                    text = parsedYear.uppercase(),
                    modifier = Modifier.padding(4.dp),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
