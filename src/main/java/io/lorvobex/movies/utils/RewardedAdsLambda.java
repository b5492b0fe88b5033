package io.lorvobex.movies.utils;

import ads.RewardedAd;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import coroutines.CoroutineScope;

/**
 * Click action that starts showing a rewarded ad in the given scope; classId 0 uses the series
 * variant, any other id the general one.
 */
public final class RewardedAdsLambda implements Function0 {
    public final int classId;
    public final CoroutineScope scope;
    public final Context context;
    public final RewardedAd rewardedAd;
    public final Function1 callback;
    public final Function0 action;

    public RewardedAdsLambda(CoroutineScope coroutineScope, Context context, RewardedAd rewardedAd, Function1 function1, Function0 function0, int i) {
        this.classId = i;
        this.scope = coroutineScope;
        this.context = context;
        this.rewardedAd = rewardedAd;
        this.callback = function1;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // All five fields go through unchanged; callback and action are handed over for
                // the reward and completion handling.
                return RewardedAdsKt.launchShowRewardedAdSeries(this.scope, this.context, this.rewardedAd, this.callback, this.action);
            default:
                return RewardedAdsKt.launchShowRewardedAd(this.scope, this.context, this.rewardedAd, this.callback, this.action);
        }
    }
}
