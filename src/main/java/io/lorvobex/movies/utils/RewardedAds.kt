/*
 * Compose download buttons that show a rewarded ad before running the caller's action, plus
 * helpers to load and show such ads. Each button keeps the ad in remembered state, is enabled only
 * while that state is non-null, and on click calls showRewardedAd from a coroutine. When the user
 * earns the reward, showRewardedAd shows a toast, clears the state, starts loading the next ad
 * whose load callback writes back into the same state, then calls onAdDismissed.
 */
package io.lorvobex.movies.utils

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import android.app.Activity
import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import io.lorvobex.movies.view.components.showToast
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.launch

@Composable
fun RewardedAdButtonSeries(
    context: Context,
    rewardedAd: RewardedAd?,
    onAdDismissed: () -> Unit,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    // Starts with the caller's ad; after a show it holds the ad reloaded for the next click.
    val (rewardedAdState, setRewardedAdState) = remember(rewardedAd) { mutableStateOf(rewardedAd) }

    Button(
        onClick = {
            coroutineScope.launch {
                showRewardedAd(context, rewardedAdState, setRewardedAdState, onAdDismissed)
            }
        },
        modifier = modifier,
        enabled = rewardedAdState != null
    ) {

        Icon(imageVector = Icons.Outlined.Download, contentDescription = "")
    }
}

@Composable
fun RewardedAdButton(
    context: Context,
    rewardedAd: RewardedAd?,
    onAdDismissed: () -> Unit,
    modifier: Modifier = Modifier,
    totalSize: String
    ) {
    val coroutineScope = rememberCoroutineScope()
    // Keyed on rewardedAd, so a different ad from the caller resets this state; a null from the
    // caller leaves the button disabled, since only a click starts a load.
    val (rewardedAdState, setRewardedAdState) = remember(rewardedAd) { mutableStateOf(rewardedAd) }

    Button(
        onClick = {
            coroutineScope.launch {
                showRewardedAd(context, rewardedAdState, setRewardedAdState, onAdDismissed)
            }
        },
        modifier = modifier,
        enabled = rewardedAdState != null
    ) {

        Icon(imageVector = Icons.Outlined.Download, contentDescription = "")
        // totalSize is shown as given, so the caller formats it.
        Text(text = totalSize, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Loads asynchronously: setRewardedAd later gets the ad on success or null on failure, and the
 * load error is discarded.
 */
fun loadRewardedAd(context: Context, adUnitId: String, setRewardedAd: (RewardedAd?) -> Unit) {
    val adRequest = AdRequest.Builder()
    RewardedAd.load(context, adUnitId, adRequest.build(), object : RewardedAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            setRewardedAd(null)
        }

        override fun onAdLoaded(ad: RewardedAd) {
            setRewardedAd(ad)
        }
    })
}

fun showRewardedAd(
    context: Context,
    rewardedAd: RewardedAd?,
    setRewardedAd: (RewardedAd?) -> Unit,
    onAdDismissed: () -> Unit
) {
    if (rewardedAd != null) {
        // The context must be an Activity, since it is cast before showing.
        rewardedAd.show(context as Activity) { rewardItem ->
            // Download action
            showToast(context, "Download Started")
            // A shown ad can't be shown again: it is dropped, and the next ad is requested as soon
            // as a reward is earned, so the button has a fresh ad the following time.
            setRewardedAd(null)
            loadRewardedAd(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", setRewardedAd)
            // Runs in the reward callback, so it fires when the reward is earned rather than when
            // the ad closes.
            onAdDismissed()
        }
    } else {
        // If the ad is not loaded, reload it
        loadRewardedAd(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", setRewardedAd)

    }
}
