/*
 * Renders one saved favorite as a grid poster card: the poster fills a fixed-height box, a dark
 * gradient overlay carries the title, a translucent badge at the top start shows the vj value, and
 * a button at the top end deletes the favorite from the Realm store. Children of the box stack in
 * declaration order, so the remove button is drawn last, above everything else. Tapping the card
 * runs the two interstitial calls and then the caller's onClick, in that order.
 */
package io.lorvobex.movies.view.components.cards.phone.movies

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.BookmarkRemove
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
import io.lorvobex.movies.R
import io.lorvobex.movies.dataSource.local.offline.MoviesFavorite
import io.lorvobex.movies.dataSource.realm
import io.lorvobex.movies.view.components.ads.loadInterstitial
import io.lorvobex.movies.view.components.ads.showInterstitial
import java.util.Locale
import io.realm.kotlin.ext.query

/**
 * The code below force-unwraps movie.title and movie.vj, so a favorite with either field null
 * throws during composition. The modifier argument goes on the inner poster box, not the card, and
 * the card always gets its own padding and click handler.
 */
@Composable
fun MoviesCardGridNewFavorite(
    movie: MoviesFavorite,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    val cardShape = RoundedCornerShape(
        topStart = 10.dp,
        topEnd = 10.dp,
        bottomStart = 8.dp,
        bottomEnd = 10.dp
    )

    // The click goes through showInterstitialThen, so onClick never runs without both ad calls
    // running first.
    OutlinedCard(
        modifier = Modifier
            .padding(6.dp)
            .clickable { showInterstitialThen(context, onClick) },
        shape = cardShape,
    ) {
        movie.let { movieItem ->
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = modifier
                    .height(197.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp)),
            ) {
                // Poster request: source url, fill scaling, memory cache enabled
                val request = ImageRequest.Builder(LocalContext.current).apply {
                    data(movieItem.poster_url)
                    scale(Scale.FILL)
                    crossfade(true)
                    memoryCachePolicy(CachePolicy.ENABLED)
                }.build()
                // ContentScale.Crop fills the 197 dp box and cuts off any overflow, and the
                // placeholder drawable shows while the request loads.
                AsyncImage(
                    model = request,
                    placeholder = painterResource(R.drawable.placeholder),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(8.dp))
                )
                // The overlay fills the whole card and fades from transparent at y = 300 px to black
                // at the bottom, so the white title at the bottom start stays readable.
                Box(
                    contentAlignment = Alignment.BottomStart,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    Color.Black
                                ),
                                startY = 300f
                            )
                        )
                ) {
                    // With a density of 2.0 the box is 394 px tall, so the fade covers only its
                    // lowest 94 px. The 8 dp padding keeps the title off the card edges.
                    Column(
                        modifier = Modifier.padding(8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = movieItem.title!!,
                            color = Color.White,
                            style = MaterialTheme.typography.labelSmall,
                            fontSize = 12.sp
                        )
                    }
                }

                // The 0.76 alpha applies to the whole badge, text included. The outer 8 dp padding
                // sets the badge in from the corner, and the clip with 12 percent corners shapes
                // the onSecondary background around the label.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Absolute.SpaceEvenly,
                    modifier = Modifier
                        .alpha(.76f)
                        .padding(8.dp)
                        .clip(RoundedCornerShape(12))
                        .background(MaterialTheme.colorScheme.onSecondary)

                ) {
                    // Locale.ROOT makes the uppercasing the same on every device locale, so an "i"
                    // never becomes a dotted capital under a Turkish locale.
                    Text(
                        text = movieItem.vj!!.uppercase(Locale.ROOT),
                        modifier = Modifier.padding(4.dp),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelSmall,
                        fontSize = 10.sp
                    )
                }
                // The row spans the full width and packs its content to the right, which puts the
                // button in the top end corner over the poster.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Absolute.Right,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The query binds movieItem.id as the $0 argument instead of splicing it into
                    // the query text. writeBlocking runs the delete in a write transaction that
                    // finishes before the click handler returns.
                    IconButton(
                        onClick = {
                            // Delete every stored favorite that has this movie's id
                            realm.writeBlocking { delete(query<MoviesFavorite>("id == $0", movieItem.id).find()) }
                        }
                    ) {
                        Icon(
                            imageVector = Icons.TwoTone.BookmarkRemove,
                            contentDescription = ""
                        )
                    }
                }
            }
        }
    }
}

/**
 * The three calls run strictly in order on the caller's thread: loadInterstitial, then
 * showInterstitial, then onClick. Nothing checks the result of either ad call before the next one
 * runs.
 */
private fun showInterstitialThen(context: Context, onClick: () -> Unit) {
    loadInterstitial(context)
    showInterstitial(context)
    onClick()
}
