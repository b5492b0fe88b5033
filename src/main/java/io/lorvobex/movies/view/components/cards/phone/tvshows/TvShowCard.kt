/*
 * Renders one TV show as a tappable phone card: the show's poster, cropped to fill the card, with
 * a dark gradient over it, the title at the bottom-left and a translucent tag at the top-left
 * showing the uppercased vj value. A tap goes through onCardClick, which calls loadInterstitial,
 * then showInterstitial, and only then the caller's onClick. The caller's modifier is applied to
 * the inner box, not the outer card; the card always builds its own padding and click handler.
 */
package io.lorvobex.movies.view.components.cards.phone.tvshows

import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import android.content.Context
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
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import io.lorvobex.movies.view.components.ads.loadInterstitial
import io.lorvobex.movies.view.components.ads.showInterstitial

@Composable
fun TvShowCard(movie: TvShowData, modifier: Modifier, onClick: ()-> Unit) {
    val context = LocalContext.current
    // Only the bottom-start corner is 8.dp; the other three corners are 10.dp.
    val cardShape = RoundedCornerShape(
        topStart = 10.dp, topEnd = 10.dp, bottomEnd = 10.dp, bottomStart = 8.dp
    )

    OutlinedCard(
        modifier = Modifier
            .padding(6.dp)
            .clickable { onCardClick(context, onClick) },
        shape = cardShape
    ){

        // The caller's modifier comes first in the chain, before the fixed 197.dp height and full
        // width. The clip keeps the poster and every overlay inside the rounded corners.
        Box(
            modifier = modifier
                .height(197.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Disk caching means a poster that was already fetched can be reused when the card is
            // composed again, and crossfade fades the image in over the placeholder.
            val request = ImageRequest.Builder(LocalContext.current)
                .data(movie.poster_url)
                .scale(Scale.FILL)
                .crossfade(true)
                .diskCachePolicy(CachePolicy.ENABLED)
                .build()

            // While the request is loading, the placeholder drawable is shown. A null
            // contentDescription means accessibility services treat the image as decorative.
            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(8.dp)),
                placeholder = painterResource(R.drawable.placeholder),
                contentScale = ContentScale.Crop
            )

            // startY is in pixels, so the gradient is transparent above 300px and darkens below
            // it. For example, at a density of 2.0 the box is 394px tall, so only the lower 94px
            // darken behind the title.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(Color.Transparent, Color.Black), startY = 300f
                        )
                    ),
                contentAlignment = Alignment.BottomStart
            ) {
                Column(
                    modifier = Modifier.padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title must be non-null: the !! throws a NullPointerException during
                    // composition if it is missing.
                    Text(
                        text = movie.title!!,
                        style = MaterialTheme.typography.labelSmall,
                        color = Color.White,
                        fontSize = 12.sp
                    )
                }
            }



            /* Tag top start */
            Row(
                modifier = Modifier
                    .alpha(alpha = 0.76f)
                    .padding(8.dp)
                    .clip(shape = RoundedCornerShape(12))
                    .background(color = MaterialTheme.colorScheme.onSecondary),
                horizontalArrangement = Arrangement.Absolute.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // The vj value must also be non-null, or composition throws here.
                Text(
                    text = movie.vj!!.uppercase(),
                    modifier = Modifier.padding(4.dp),
                    style = MaterialTheme.typography.labelSmall,
                    color = Color.Unspecified,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold)
            }




        }
    }
}

/**
 * The ad calls run on every tap, in this order. If either call throws, the caller's onClick never
 * runs.
 */
private fun onCardClick(context: Context, onClick: ()-> Unit) {
    loadInterstitial(context)
    showInterstitial(context)
    onClick()
}
