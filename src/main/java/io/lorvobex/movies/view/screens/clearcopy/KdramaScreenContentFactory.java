/*
 * Stores a NavController and changed flags so a whole screen can be restarted later with only a
 * composer and an int. invoke passes both stored values and both arguments unchanged to the chosen
 * screen function and returns whatever it returns. The fields are final, so an instance always
 * restarts the same screen.
 */
package io.lorvobex.movies.view.screens.clearcopy;

import androidx.navigation.NavController;

import androidx.compose.runtime.Composer;

import io.lorvobex.movies.view.screens.extras.DammyDataKt;
import io.lorvobex.movies.view.screens.home.HomeContentKt;
import io.lorvobex.movies.view.screens.search.CcSearchKt;
import io.lorvobex.movies.view.screens.search.SearchBoxKt;
import io.lorvobex.movies.view.screens.settings.childscreens.GeneralScreenKt;
import io.lorvobex.movies.view.screens.splashscreen.SplashScreenKt;
import io.lorvobex.movies.view.tabs.favoriteTab.FavoriteScreenKt;

import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the navigator-only screens. kind picks one of eight targets.
 */
public final class KdramaScreenContentFactory implements Function2 {
   /**
    * kind is not checked here; a value outside 0 to 6 is resolved only in invoke, where it falls
    * to the default branch.
    */
   public KdramaScreenContentFactory(NavController navigator, int changed, int kind) {
      this.kind = kind;
           this.navigator = navigator;
      this.changed = changed;
   }

   public Object invoke(Object  composer, Object intChanged) {
      switch(this.kind) {
       
          case 1:
         return DammyDataKt.dammyDataScopeUpdate(this.navigator, this.changed, (Composer)composer, ((Number)intChanged).intValue());
          case 2:
         return HomeContentKt.recomposeHomeContent(this.navigator, this.changed, (Composer)composer, ((Number)intChanged).intValue());
          case 3:
         return CcSearchKt.rerunCcSearch(this.navigator, this.changed, (Composer)composer, ((Number)intChanged).intValue());
        case 4:
        return SearchBoxKt.searchScreenBlock(this.navigator, this.changed, (Composer)composer, ((Number)intChanged).intValue());
        case 5:
        return GeneralScreenKt.recomposeGeneralScreen(this.navigator, this.changed, (Composer)composer, ((Number)intChanged).intValue());
        case 6:
        return SplashScreenKt.restartSplashScreen(this.navigator, this.changed, (Composer)composer, ((Number)intChanged).intValue());
        // Covers 7 and every other value outside 0 to 6, including negatives, so kind 9, for
        // example, restarts the favorite screen.
        default:
        return FavoriteScreenKt.recomposeFavoriteScreen(this.navigator, this.changed, (Composer)composer, ((Number)intChanged).intValue());
         
        // Written after default, but Java selects by label, so kind 0 still restarts the Kdrama
        // screen rather than the favorite one.
        case 0:
           return KdramaScreenKt.restartKdramaScreen(this.navigator, this.changed, (Composer)composer, ((Number)intChanged).intValue());
      }
     
      }

   public final NavController navigator;
   public final int changed;
   // picks which screen is restarted
   public final int kind;
   
}
