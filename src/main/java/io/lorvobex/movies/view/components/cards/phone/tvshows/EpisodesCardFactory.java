/*
 * Binds an Episodes value, its click callback and changed flags so a season card can be run again
 * from a composer alone; both branches pass the same stored arguments and differ only in the card
 * they call.
 */
package io.lorvobex.movies.view.components.cards.phone.tvshows;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import io.lorvobex.movies.dataSource.remote.data.Episodes;
import io.lorvobex.movies.view.components.cards.tv.tvshows.TvSeasonsCardKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EpisodesCardFactory implements Function2 {
   public EpisodesCardFactory(Episodes episodes, Function0 onClick, int changed, int kind) {
      this.kind = kind;
           this.episodes = episodes;
      this.onClick = onClick;
      this.changed = changed;
   }

   /**
    * The composer argument must be a Composer, or the cast in either branch throws
    * ClassCastException.
    */
   public Object invoke(Object composer, Object intChanged) {
        switch(this.kind){
        case 0: 
          // changed | 1 sets bit 0 of the stored flags, so a stored 4 becomes 5 before
          // updateChangedFlags sees it.
          SeasonsCardKt.SeasonCard(this.episodes, this.onClick, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
          return Unit.INSTANCE;
       default:
          TvSeasonsCardKt.TvSeasonCard(this.episodes, this.onClick, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
          return Unit.INSTANCE;
          }
     }

   public final Episodes episodes;
   public final Function0 onClick;
   public final int changed;
    // 0 restarts the phone card, anything else the TV card
    public final int kind;
}
