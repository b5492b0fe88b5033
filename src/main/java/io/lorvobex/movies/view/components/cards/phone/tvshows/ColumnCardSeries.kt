/*
 * Draws one TV show as a full-width outlined list row. On the left is a fixed-size poster card;
 * beside it, aligned to the bottom, sit the title and a line with a badge holding the uppercase vj
 * value and the comma-joined genres. The whole card is one click target, and a tap goes through
 * handleCardClick, which asks for an interstitial ad to load and show and then calls the caller's
 * onClick. Data flows one way from the TvShowData passed in, and the composable keeps no state of
 * its own.
 */
package io.lorvobex.movies.view.components.cards.phone.tvshows

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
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
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import io.lorvobex.movies.view.components.ads.loadInterstitial
import io.lorvobex.movies.view.components.ads.showInterstitial

@Composable
 fun ColumnCardSeries(
    movie: TvShowData,
    onClick: ()-> Unit
){
    // Read here during composition because the click lambda runs later, outside composition, where
    // LocalContext cannot be read; this same Context is what the ad calls receive.
    val context = LocalContext.current

    OutlinedCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .clickable(onClick = {

                handleCardClick(context, onClick)

            }),
        border = BorderStroke(2.dp, color = MaterialTheme.colorScheme.primaryContainer),

        ) {
        Row (modifier = Modifier,
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start) {

            // The poster frame is fixed at 90 by 94 dp, and with ContentScale.Crop the image fills
            // it, cutting off any overflow on the longer side instead of letterboxing.
            Card(
                modifier = Modifier
                    .padding(5.dp)
                    .width(90.dp)
                    .height(94.dp),
                border = BorderStroke(1.dp, color = MaterialTheme.colorScheme.primaryContainer),

                ) {
                // Poster image request
                val request = ImageRequest.Builder(LocalContext.current)
                // The placeholder drawable shows until this URL loads; crossfade blends the poster
                // in over it, and the enabled memory cache lets an already decoded poster be
                // reused when the row is composed again.
                request.data(movie.poster_url)
                request.scale(Scale.FILL)
                request.crossfade(true)
                request.memoryCachePolicy(CachePolicy.ENABLED)
                AsyncImage(
                    model = request.build(),
                    contentDescription = null,
                    placeholder = painterResource(R.drawable.placeholder),

                    contentScale = ContentScale.Crop

                )
            }

            Column(modifier= Modifier
                .fillMaxSize()
                .fillMaxHeight(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                // title is force-unwrapped, so a TvShowData with a null title throws
                // NullPointerException during composition; vj in the badge below has the same
                // precondition.
                Text(
                    text = movie.title!!,
                    modifier= Modifier.absolutePadding(left = 5.dp, ),
                    fontSize = 18.sp,
                    style = MaterialTheme.typography.labelSmall

                )

                Row(
                    modifier= Modifier.absolutePadding( bottom = 3.dp),
                    verticalAlignment = Alignment.CenterVertically,horizontalArrangement = Arrangement.Start
                ) {
                    // Alpha comes before clip and background, so the rounded badge fill and its
                    // text are both drawn at 76% opacity.
                    Row(
                        modifier= Modifier
                            .alpha(0.76f)
                            .padding(8.dp)
                            .clip(shape = RoundedCornerShape(12))
                            .background(MaterialTheme.colorScheme.onSecondary),
                        horizontalArrangement = Arrangement.Absolute.SpaceEvenly ,
                        verticalAlignment = Alignment.Top
                    ) {

                        Text(
                            text = movie.vj!!.uppercase(),
                            modifier= Modifier.padding(5.dp),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall
                        )


                    }
                    // Null genres drop this Text entirely, while an empty list still adds one with
                    // an empty string; names are joined with a bare comma, so [Drama, Crime] shows
                    // as "Drama,Crime".
                    movie.genres?.let { genres ->
                        Text(
                            text = genres.joinToString(","),
                            modifier= Modifier.absolutePadding(left = 3.dp),
                            fontSize = 10.sp,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }

                }

            }

        }

    }
}
// Shows an interstitial ad, then runs the click callback
private fun handleCardClick(context: Context, onClick: () -> Unit) {


    // Load is requested right before show in the same call, and onClick runs as soon as
    // showInterstitial returns; nothing here waits for an ad callback first.
    loadInterstitial(context)
    showInterstitial(context)
    onClick.invoke()
}
