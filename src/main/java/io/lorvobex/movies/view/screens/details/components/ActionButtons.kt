/*
 * Renders the action rows on a details screen. ActionButtons covers a single title and
 * ActionButtonsTvShows covers series. ActionButtons loads a rewarded ad into remembered state when
 * it is first composed. It then passes that ad, which stays null until the load callback delivers
 * one, to RewardedAdButton along with the download callback. Each button only forwards its click
 * to a caller-supplied lambda, so favorite and report state live with the caller, and the icons
 * follow the isFavorite flag passed back in.
 */
package io.lorvobex.movies.view.screens.details.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ReportProblem
import androidx.compose.material.icons.twotone.BookmarkAdd
import androidx.compose.material.icons.twotone.BookmarkAdded
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import io.lorvobex.movies.utils.RewardedAdButton
import io.lorvobex.movies.utils.isRunningOnTV
import io.lorvobex.movies.utils.loadRewardedAd
import com.google.android.gms.ads.rewarded.RewardedAd

@Composable
fun ActionButtons(
    totalSize: String,
    isFavorite: Boolean,
    onWatchNowClick: () -> Unit,
    onDownloadClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onReportClick: () -> Unit
) {
    val context = LocalContext.current
    // Held as Compose state so that assigning the loaded ad recomposes the row and
    // RewardedAdButton receives the new value; remember keeps it across recompositions, but it is
    // lost when ActionButtons leaves composition.
    var rewardedAd by remember { mutableStateOf<RewardedAd?>(null) }

    // Load ad once when composable is first composed
    LaunchedEffect(Unit) {
        val adUnitId = "ca-app-pub-0000000000000000/0000000000" // Replace with your Ad Unit ID
        // Because the effect is keyed on Unit, this request runs once per entry into composition
        // rather than on every recomposition.
        loadRewardedAd(context, adUnitId) { ad ->
            rewardedAd = ad
        }
    }

    // absolutePadding applies left by physical side, so the offset stays on the left in
    // right-to-left layouts.
    Row(
        Modifier
            .absolutePadding(left = 8.dp, top = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Watch Now is the only action shown on every device; the other three appear only when
        // isRunningOnTV returns false.
        Button(onClick = onWatchNowClick) { Text("Watch Now") }
        if(!isRunningOnTV()){
            // Download is gated behind the rewarded ad: onDownloadClick runs only through
            // onAdDismissed, not from a direct click here.
            RewardedAdButton(
                context = context,
                rewardedAd = rewardedAd,
                onAdDismissed = { onDownloadClick() },
                modifier = Modifier.absolutePadding(left = 8.dp),
                totalSize = totalSize
            )

            FilledTonalIconButton(
                onClick = onFavoriteClick,
                modifier = Modifier.absolutePadding(left = 8.dp)
            ) {
                // The icon switches between the added and add variants from isFavorite, while the
                // content description stays the same in both states.
                Icon(
                    if (isFavorite) Icons.TwoTone.BookmarkAdded else Icons.TwoTone.BookmarkAdd,
                    contentDescription = "Add to Favorite"
                )
            }

            FilledTonalIconButton(
                onClick = { onReportClick() },
                modifier = Modifier.absolutePadding(left = 8.dp)
            ) { Icon(Icons.Rounded.ReportProblem, contentDescription = "Report Problem") }
        }
    }
}


/**
 * Offers only the watchlist toggle and report, as labelled buttons in a padded column, and never
 * checks isRunningOnTV.
 */
@Composable
fun ActionButtonsTvShows(
    isFavorite: Boolean,
    onFavoriteClick: () -> Unit,
    onReportClick: () -> Unit
) {
    Column(
        Modifier
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Button(onClick = onFavoriteClick) {
                // The empty content description leaves the text label beside the icon to describe
                // the button.
                Icon(
                    if (isFavorite) Icons.TwoTone.BookmarkAdded else Icons.TwoTone.BookmarkAdd,
                    contentDescription = ""
                )
                Text(
                    if (isFavorite) "WatchListed" else "WatchList",
                    style = MaterialTheme.typography.labelSmall
                )
            }

            Button(onClick = { onReportClick() }, modifier = Modifier.absolutePadding(left = 8.dp)) {
                Icon(Icons.Rounded.ReportProblem, contentDescription = "Report Problem")
                Text("Report", style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}
