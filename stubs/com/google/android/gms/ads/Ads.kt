// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no registry here serves:
// only the members the app calls. Loads succeed on the main looper, shows run their callbacks, banners draw nothing.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

object MobileAds {
    /** The stand-in needs no set-up; kept so the app can start the SDK as it would the real one. */
    @JvmStatic
    fun initialize(context: Context) = Unit
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)
    }
}

/** A banner slot that shows nothing: there is no ad to fetch, so it stays empty, taking its ad size in dp as the SDK's does. */
class AdView(context: Context) : View(context) {
    var adUnitId: String = ""
    var adSize: AdSize? = null
        private set

    fun setAdSize(size: AdSize) { adSize = size }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize(((adSize?.width ?: 0) * density).toInt(), widthMeasureSpec),
            resolveSize(((adSize?.height ?: 0) * density).toInt(), heightMeasureSpec),
        )
    }

    /**
     * Fetches nothing and calls no listener; the SDK's loadAd requests an ad.
     */
    fun loadAd(request: AdRequest) = Unit
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: com.google.android.gms.ads.rewarded.RewardItem)
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

/** Delivers [ad] to [callback] on the main looper, as the SDK does once a load finishes. */
internal fun <AdT> deliver(callback: AdLoadCallback<AdT>, ad: AdT) {
    Handler(Looper.getMainLooper()).post { callback.onAdLoaded(ad) }
}
