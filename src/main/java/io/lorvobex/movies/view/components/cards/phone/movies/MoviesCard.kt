/*
 * Draws one movie tile for the phone layout. Coil loads the poster into a fixed-height box. A
 * gradient that darkens toward the bottom sits behind the title, and a semi-transparent badge in
 * the top-left corner shows the uppercased vj. A tap runs the interstitial load, then the
 * interstitial show, then the caller's callback.
 */
package io.lorvobex.movies.view.components.cards.phone.movies

import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import io.lorvobex.movies.R
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.view.components.ads.loadInterstitial
import io.lorvobex.movies.view.components.ads.showInterstitial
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

/**
 * The caller's modifier is applied to the inner Box, not to the card. The card always gets its own
 * 6.dp padding and click handler.
 */
@Composable
fun MoviesCard(
    movie: MovieDataNew?,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The same context feeds both the ad calls and the image request builder.
    val context = LocalContext.current
    OutlinedCard(
        modifier = Modifier
            .padding(6.dp)
            .clickable {
                // These three calls run in this order, synchronously, on every tap, so onClick
                // fires right after showInterstitial returns.
                loadInterstitial(context)
                showInterstitial(context)
                onClick()
            },
        shape = RoundedCornerShape(10.dp, 10.dp, 10.dp, 8.dp)
    ) {
        Box(
            modifier = modifier
                .height(197.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.TopStart
        ) {

            // Scale.FILL together with ContentScale.Crop fills the 197.dp box and trims the
            // overflow. The placeholder drawable is shown until the request completes, and the
            // disk cache lets a repeat visit skip a reload.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(movie?.poster_url)
                    .scale(Scale.FILL)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .build(),
                contentDescription = null,
                placeholder = painterResource(R.drawable.placeholder),
                modifier = Modifier
                    .fillMaxSize()
                    .clip(
                        RoundedCornerShape(8.dp)
                    ),
                contentScale = ContentScale.Crop
            )


            // startY is in pixels, and the end defaults to the bottom edge. At density 2.75 the
            // box is about 542px tall, so the top 300px stay clear and the lower 242px fade to
            // black behind the title.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(Color.Transparent, Color.Black),
                            startY = 300f
                        )
                    ), contentAlignment = Alignment.BottomStart
            ) {
                Column(
                    Modifier.padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // The text is white so it stays readable over the black end of the gradient.
                    Text(
                        text = movie?.title!!,
                        color = Color.White,
                        fontSize = 12.sp,
                        style = MaterialTheme.typography.labelSmall
                    )
                }

            }
            // The alpha comes first in the chain, so it dims the background and the label text
            // together. The outer Box's TopStart alignment pins this badge to the corner, and
            // RoundedCornerShape(12) means 12 percent rounding.
            Row(
                Modifier
                    .alpha(0.76f)
                    .padding(8.dp)
                    .clip(
                        RoundedCornerShape(12)
                    )
                    .background(MaterialTheme.colorScheme.onSecondary),
                horizontalArrangement = Arrangement.Absolute.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = movie?.vj!!.uppercase(),
                    modifier = Modifier.padding(4.dp),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall,
                )

            }
        }

    }

}
