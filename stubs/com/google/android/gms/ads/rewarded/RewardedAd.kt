// Stand-in for com.google.android.gms.ads.rewarded (Google Mobile Ads SDK, not served here): see ../Ads.kt.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.deliver

class RewardItem(val type: String, val amount: Int)

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

class RewardedAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    private var shown = false

    /**
     * "Shows" the ad: shown, the reward earned, then dismissed, so the gated action goes on. As with the SDK, an ad
     * shows once: a second show fails and earns nothing.
     */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        if (shown) return fullScreenContentCallback?.onAdFailedToShowFullScreenContent(AdError(1, "The ad has already been shown.", "stand-in")) ?: Unit
        shown = true
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        // The reward is always type "reward", amount 1, whatever the ad unit is set to.
        listener.onUserEarnedReward(RewardItem("reward", 1))
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
            deliver(callback, RewardedAd(adUnitId))
    }
}
