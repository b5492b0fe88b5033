/*
 * Keeps a TvShowData with its modifier, click callback and changed flags so the show card can be
 * run again from a composer and an int. The TV branch calls rerunTvSeriesCard and the phone branch
 * recomposeTvShowCard, each receiving the same stored values plus the two arguments.
 */
package io.lorvobex.movies.view.components.cards.phone.tvshows;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.lorvobex.movies.dataSource.remote.data.TvShowData;
import io.lorvobex.movies.view.components.cards.tv.tvshows.TvSeriesCardKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TvShowCardFactory implements Function2 {
   public TvShowCardFactory(TvShowData tvShow, Modifier modifier, Function0 onClick, int changed , int  kind) {
      this.kind = kind ;
      this.tvShow = tvShow;
      this.modifier = modifier;
      this.onClick = onClick;
      this.changed = changed;
   }

   public Object invoke(Object composer, Object intChanged) {
      
      switch(this.kind){
          // Each branch returns, so the order of the labels does not matter and no case falls
          // through to the next.
          default:
          return TvSeriesCardKt.rerunTvSeriesCard(this.tvShow, this.modifier, this.onClick, this.changed, (Composer)composer, ((Number)intChanged).intValue());
        case 0:
          return TvShowCardKt.recomposeTvShowCard(this.tvShow, this.modifier, this.onClick, this.changed, (Composer)composer, ((Number)intChanged).intValue());
      }
          
   }

   public final TvShowData tvShow;
   public final Modifier modifier;
   public final Function0 onClick;
   public final int changed;
    // 0 restarts the phone card, anything else the TV card
    public final int kind;
}
