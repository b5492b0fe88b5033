/*
 * Bundles the arguments for one of three composable calls and replays that call when invoked with
 * a Composer and an Int of change flags. classId picks the target: 0 is the similar-movies list, 1
 * is the similar-TV-shows list, and any other id is the rewarded-ad button for series. The four
 * Object slots are untyped, so their meaning and the casts in invoke depend on classId. A slot
 * holding the wrong type fails only when invoke runs, not at construction.
 */
package io.lorvobex.movies.repository.tvshow;

import androidx.navigation.NavController;

import com.google.android.gms.ads.rewarded.RewardedAd;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.lorvobex.movies.utils.RewardedAdsKt;
import io.lorvobex.movies.viewmodel.SimilarContentViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TvShowComposableLambda implements Function2 {
    public final int classId;
    /**
     * For ids 0 and 1 the slots hold, in order, a genre List, the filter String, a NavController
     * and a SimilarContentViewModel. For any other id they hold a Context, a RewardedAd, a
     * Function0 and a Modifier.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int firstInt;
    public final int secondInt;

    /**
     * classId comes last, after the two ints that are forwarded unchanged ahead of the composer
     * argument.
     */
    public TvShowComposableLambda(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2, int i3) {
        this.classId = i3;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.firstInt = i;
        this.secondInt = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                // Unboxing throws if the caller passes null or a non-Integer as the second
                // argument.
                int changed = ((Integer) obj2).intValue();
                List genre = (List) this.first;
                String filterFor = (String) this.second;
                NavController navController = (NavController) this.third;
                SimilarContentViewModel viewModel = (SimilarContentViewModel) this.fourth;
                int i = this.firstInt;
                int i2 = this.secondInt;
                return FetchSimilarContentKt.invokeSimilarMovies(genre, filterFor, navController, viewModel, i, i2, composer, changed);
            // Same slot layout as case 0, but handed to the TV-show variant.
            case 1:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Integer) obj2).intValue();
                List genre2 = (List) this.first;
                String filterFor2 = (String) this.second;
                NavController navController2 = (NavController) this.third;
                SimilarContentViewModel viewModel2 = (SimilarContentViewModel) this.fourth;
                int i3 = this.firstInt;
                int i4 = this.secondInt;
                return FetchSimilarContentKt.invokeSimilarTvShows(genre2, filterFor2, navController2, viewModel2, i3, i4, composer2, changed2);
            default:
                Composer composer3 = (Composer) obj;
                int changed3 = ((Integer) obj2).intValue();
                return RewardedAdsKt.rewardedAdButtonSeriesScopeUpdate((Context) this.first, (RewardedAd) this.second, (Function0) this.third, (Modifier) this.fourth, this.firstInt, this.secondInt, composer3, changed3);
        }
    }
}
