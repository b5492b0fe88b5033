package io.lorvobex.movies.utils;

import com.google.android.gms.ads.rewarded.RewardedAd;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click action that starts showing a rewarded ad in the given scope; classId 0 is the series
 * button's, any other id the general one's.
 */
public final class RewardedAdsLambda implements Function0 {
    public final int classId;
    public final CoroutineScope scope;
    public final Context context;
    public final RewardedAd rewardedAd;
    public final Function1 callback;
    public final Function0 action;

    public RewardedAdsLambda(CoroutineScope scope, Context context, RewardedAd rewardedAd, Function1 callback, Function0 action, int classId) {
        this.classId = classId;
        this.scope = scope;
        this.context = context;
        this.rewardedAd = rewardedAd;
        this.callback = callback;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both buttons (classId 0 the series one) launch the same show in their scope; callback
        // receives the ad reloaded after the show, and action runs once the reward is earned.
        return BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> { RewardedAdsKt.showRewardedAd(this.context, this.rewardedAd, this.callback, this.action); return Unit.INSTANCE; });
    }
}
