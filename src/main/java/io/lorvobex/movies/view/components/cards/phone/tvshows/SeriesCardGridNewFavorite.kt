/*
 * Draws one favorited series as a tappable poster card for a grid, and lets the user remove it
 * from local favorites. The card stacks a cropped poster, a dark gradient carrying the title, an
 * uppercased vj badge and a star button at the top right. Tapping the card calls the interstitial
 * load and show helpers and then the caller's onClick. Tapping the star runs a blocking realm
 * write that deletes every SeriesFavorite whose id matches. Both title and vj must be non-null, or
 * composition throws a NullPointerException.
 */
package io.lorvobex.movies.view.components.cards.phone.tvshows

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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

import coil.compose.AsyncImage

import coil.request.CachePolicy
import coil.request.ImageRequest

import coil.size.Scale

import io.lorvobex.movies.R
import io.lorvobex.movies.dataSource.local.offline.SeriesFavorite
import io.lorvobex.movies.dataSource.realm
import io.lorvobex.movies.view.components.ads.loadInterstitial
import io.lorvobex.movies.view.components.ads.showInterstitial

import io.realm.kotlin.ext.query

@Composable
fun SeriesCardGridNewFavorite(
    movie: SeriesFavorite,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // LocalContext can only be read during composition, so the context is captured here and reused
    // later inside the click lambdas.
    val context = LocalContext.current
    val cardShape = RoundedCornerShape(10.dp, 10.dp, 10.dp, 8.dp)

    // The outer card gets a fresh Modifier with fixed padding. The caller's modifier is applied to
    // the inner Box instead, so it sizes the poster area, not the card's outer margin.
    OutlinedCard(
        modifier = Modifier
            .padding(6.dp)
            .clickable {
                showInterstitialThenClick(context, onClick)
            },
        shape = cardShape
    ) {
        Box(
            modifier = modifier
                .height(197.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // The placeholder drawable shows until the poster URL loads. ContentScale.Crop fills
            // the whole 197dp box and trims any overflow.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(movie.poster_url)
                    .scale(Scale.FIT)
                    .crossfade(true)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .build(),
                placeholder = painterResource(R.drawable.placeholder),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )
            // startY is in pixels, and the end defaults to the box's bottom edge. At density 3 the
            // box is 591px tall, so the top 300px stay clear and the fade to black covers the
            // lower 291px. At density 2 (394px) the fade covers only the last 94px.
            Box(modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(Color.Transparent, Color.Black),
                        startY = 300f
                    )
                ),
                contentAlignment = Alignment.BottomStart
            ){
                Column(
                    modifier = Modifier
                        .padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null title throws here rather than rendering blank.
                    Text(
                        text = movie.title!!,
                        fontSize = 12.sp,
                        color = Color.White,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
            // This badge is declared after the gradient layer, so it draws above it at the box's
            // top-left. The 0.76 alpha lets the poster show through.
            Row(
                modifier = Modifier
                    .alpha(0.76f)
                    .padding(8.dp)
                    .clip(RoundedCornerShape(12))
                    .background(MaterialTheme.colorScheme.onSecondary),
                horizontalArrangement = Arrangement.Absolute.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = movie.vj!!.uppercase(),
                    fontWeight = FontWeight.Bold,
                    fontSize = 10.sp,
                    modifier = Modifier.padding(4.dp),
                    style = MaterialTheme.typography.labelSmall
                )
            }
            // With fillMaxWidth and Arrangement.Absolute.Right, the star stays at the right edge
            // even in right-to-left layouts.
            Row (
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Absolute.Right,
                verticalAlignment = Alignment.Top
            ) {
                // Removes every stored favorite with this id
                IconButton(onClick = {
                    realm.writeBlocking {
                        // movie.id is bound through the $0 placeholder rather than pasted into the
                        // query text. find() returns all matches, so duplicates are deleted
                        // together.
                        val result = query<SeriesFavorite>("id == $0", movie.id).find()
                        delete(result)
                    }
                })
                {
                    Icon(
                        painter = painterResource(R.drawable.ic_star),
                        contentDescription = "more",
                        modifier = Modifier
                            .size(22.dp),
                        tint = Color(0xFFFAB533)
                    )
                }
            }
        }
    }
}

/**
 * The steps run in sequence on the calling thread. onClick fires as soon as showInterstitial
 * returns, whatever that call does.
 */
private fun showInterstitialThenClick(
    context: Context,
    onClick: () -> Unit
) {
    loadInterstitial(context)
    showInterstitial(context)
    onClick()
}
