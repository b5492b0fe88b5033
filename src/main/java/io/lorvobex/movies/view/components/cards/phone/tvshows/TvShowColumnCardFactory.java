/*
 * Captures a TvShowData, click callback and changed flags so a column card for the show can be
 * restarted with only a composer and an int. invoke passes the stored values and both arguments
 * straight to the chosen card function and returns its result.
 */
package io.lorvobex.movies.view.components.cards.phone.tvshows;

import androidx.compose.runtime.Composer;

import io.lorvobex.movies.dataSource.remote.data.TvShowData;
import io.lorvobex.movies.view.components.cards.tv.tvshows.TvColumnCardSeriesKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TvShowColumnCardFactory implements Function2 {
   public TvShowColumnCardFactory(TvShowData tvShow, Function0 onClick, int changed, int kind) {
      this.kind = kind;
           this.tvShow = tvShow;
      this.onClick = onClick;
      this.changed = changed;
   }

   public Object invoke(Object composer, Object intChanged) {
      switch(this.kind){
          default:
            // Any nonzero kind, such as 1 or -1, restarts the TV variant.
            return TvColumnCardSeriesKt.recomposeTvColumnCardSeries(this.tvShow, this.onClick, this.changed, (Composer)composer, ((Number)intChanged).intValue());
                      case 0: 
          // The composer must be a Composer and intChanged a Number, or the casts throw before the
          // card is reached.
          return ColumnCardSeriesKt.recomposeColumnCardSeries(this.tvShow, this.onClick, this.changed, (Composer)composer, ((Number)intChanged).intValue());
      }
     
  }

   public final TvShowData tvShow;
   public final Function0 onClick;
   public final int changed;
    // 0 restarts the phone card, anything else the TV card
    public final int kind;
}
