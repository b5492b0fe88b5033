/*
 * Holds a favorite series, its modifier, click callback and changed flags so its grid card can be
 * re-entered later with a composer and an int. invoke forwards the stored values unchanged
 * together with both arguments and returns the target's result directly.
 */
package io.lorvobex.movies.view.components.cards.phone.tvshows;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.lorvobex.movies.dataSource.local.offline.SeriesFavorite;
import io.lorvobex.movies.view.components.cards.tv.tvshows.TvSeriesCardGridNewFavoriteKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SeriesFavoriteCardFactory implements Function2 {
   public SeriesFavoriteCardFactory(SeriesFavorite favorite, Modifier modifier, Function0 onClick, int changed, int kind) {
      this.kind = kind;
           this.favorite = favorite;
      this.modifier = modifier;
      this.onClick = onClick;
      this.changed = changed;
   }

   public Object invoke(Object composer, Object intChanged) {
      switch(this.kind){
          // Placed before case 0, but Java matches labels, not order; only kind 0 skips this
          // branch, so kind 2, for example, restarts the TV grid card.
          default:
          return TvSeriesCardGridNewFavoriteKt.recomposeTvSeriesCardGridNewFavorite(this.favorite, this.modifier, this.onClick, this.changed, (Composer)composer, ((Number)intChanged).intValue());
        case 0:
          return SeriesCardGridNewFavoriteKt.restartSeriesCardGridNewFavorite(this.favorite, this.modifier, this.onClick, this.changed, (Composer)composer, ((Number)intChanged).intValue());
      }
          
   }

   public final SeriesFavorite favorite;
   public final Modifier modifier;
   public final Function0 onClick;
   public final int changed;
    // 0 restarts the phone card, anything else the TV card
    public final int kind;
}
