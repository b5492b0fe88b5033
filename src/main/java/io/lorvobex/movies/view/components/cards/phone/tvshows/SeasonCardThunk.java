package io.lorvobex.movies.view.components.cards.phone.tvshows;

import io.lorvobex.movies.dataSource.local.offline.SeriesFavorite;

import kotlin.jvm.functions.Function0;

/**
 * A zero-argument callback whose payload type depends on kind. Cases 0 and 1 expect a
 * Function0, and any other value expects a SeriesFavorite.
 */
public final class SeasonCardThunk implements Function0 {
   public SeasonCardThunk(final Object onClick, final int kind) {
       this.kind = kind;
       this.onClick = onClick;
   }

   public final Object invoke() {
        switch(this.kind){
        case 0:
        return SeasonsCardKt$CcSeasonCard$1.runOnClick((Function0)this.onClick);
        
      case 1:
          return SeasonsCardKt$SeasonCard$1.runOnClick((Function0)this.onClick);

      // Casting fails with ClassCastException unless onClick really holds a SeriesFavorite for
      // this case.
      default:
        SeriesFavorite  favorite = (SeriesFavorite)this.onClick;
          
          // Removes the stored favorite instead of running a click callback.
          return SeriesCardGridNewFavoriteKt$SeriesCardGridNewFavorite$2.removeFavoriteFromRealm(favorite);
          
      }          
  }
   

      // a click callback for cases 0 and 1, a SeriesFavorite otherwise
      public final Object onClick;
      public final int kind ;
}
