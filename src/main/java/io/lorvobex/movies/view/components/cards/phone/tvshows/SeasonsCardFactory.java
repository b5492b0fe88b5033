/*
 * Captures clear-copy episodes, a season name, a click callback and changed flags, letting the
 * season card be restarted later from only a composer and an int. Unlike the movie factories,
 * invoke does not alter the flags itself: it hands the stored changed value and the incoming int
 * to the target and returns whatever that target returns.
 */
package io.lorvobex.movies.view.components.cards.phone.tvshows;

import androidx.compose.runtime.Composer;

import io.lorvobex.movies.dataSource.remote.data.CcEpisodes;
import io.lorvobex.movies.view.components.cards.tv.tvshows.TvSeasonsCardKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SeasonsCardFactory implements Function2 {
   public SeasonsCardFactory(CcEpisodes episodes, String seasonName, Function0 onClick, int changed, int kind) {
      this.kind = kind;
           this.episodes = episodes;
      this.seasonName = seasonName;
      this.onClick = onClick;
      this.changed = changed;
   }

   /**
    * Only kind 0 reaches the phone season card. Every other value goes to the TV one.
    */
   public Object invoke(Object composer, Object intChanged) {
      switch(this.kind){
        case 0:
          // intChanged must be a Number; a null or non-numeric value throws while the arguments
          // are built, before the card runs.
          return SeasonsCardKt.recomposeCcSeasonCard(this.episodes, this.seasonName, this.onClick, this.changed, (Composer)composer, ((Number)intChanged).intValue());

          default:
            
          return TvSeasonsCardKt.ccTvSeasonCardThunk(this.episodes, this.seasonName, this.onClick, this.changed, (Composer)composer, ((Number)intChanged).intValue());
      }
      
      }

   public final CcEpisodes episodes;
   public final String seasonName;
   public final Function0 onClick;
   public final int changed;
    // 0 restarts the phone card, anything else the TV card
    public final int kind;
}
