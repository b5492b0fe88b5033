package io.lorvobex.movies.view.components.cards.tv.tvshows;

import kotlin.jvm.functions.Function0;

/**
 * Click wrapper for a TV season card. The stored callback goes to the handler chosen by
 * kind.
 */
public final class TvSeasonsCardThunk implements Function0 {
   public TvSeasonsCardThunk(final Function0 onClick, final int kind) {
      this.onClick = onClick;
       this.kind = kind;
   }

   /**
    * Only 0 selects the clear-copy handler. Any other value uses the regular one.
    */
   public final Object invoke() {
        switch(this.kind){
        case 0:
        return TvSeasonsCardKt.ccTvSeasonCardClickHandler((Function0)this.onClick);
      default:
          return TvSeasonsCardKt.tvSeasonCardClickHandler((Function0)this.onClick);

      }
   
           }
       

   public final Function0 onClick;
   // 0 handles the clear-copy season card, anything else the regular one
   public final int kind;
   
}
