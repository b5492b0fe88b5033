package io.lorvobex.movies.view.components.ads

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import io.lorvobex.movies.dataSource.statusUtils.findActivity

/** The loaded interstitial, if any; an ad is shown once, then dropped. */
private var interstitialAd: InterstitialAd? = null

/**
 * The load is asynchronous. The ad is stored only in onAdLoaded, and a failed load clears any ad
 * held before.
 */
fun loadInterstitial(context: Context) {
    InterstitialAd.load(context, AD_UNIT_ID, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            interstitialAd = ad
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            interstitialAd = null
        }
    })
}

/** Shows the loaded interstitial over the activity behind [context]; does nothing when none is loaded. */
fun showInterstitial(context: Context) {
    val ad = interstitialAd ?: return
    val activity = context.findActivity() ?: return
    // The ad is dropped once dismissed, so each loaded ad shows at most once and a new load is
    // needed for the next.
    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            interstitialAd = null
        }
    }
    ad.show(activity)
}
