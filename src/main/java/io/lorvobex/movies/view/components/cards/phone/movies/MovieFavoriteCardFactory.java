/*
 * Captures a favorite movie with its modifier, click callback and changed flags, so the matching
 * card can be run again given only a composer. invoke picks the phone or TV grid card by kind and
 * passes the stored flags with bit 0 set through updateChangedFlags.
 */
package io.lorvobex.movies.view.components.cards.phone.movies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import io.lorvobex.movies.dataSource.local.offline.MoviesFavorite;
import io.lorvobex.movies.view.components.cards.tv.movies.TvMoviesCardGridNewFavoriteKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MovieFavoriteCardFactory implements Function2 {
   public MovieFavoriteCardFactory(MoviesFavorite favorite, Modifier modifier, Function0 onClick, int changed , int kind) {
      this.kind = kind ;
      this.favorite = favorite;
      this.modifier = modifier;
      this.onClick = onClick;
      this.changed = changed;
   }

   public Object invoke(Object composer, Object intChanged) {
      
      switch(this.kind){
          // Listed before case 0, yet Java matches case 0 by its label, so only nonzero kinds,
          // such as 1 or -1, land here.
          default:
          TvMoviesCardGridNewFavoriteKt.TvMoviesCardGridNewFavorite(this.favorite, this.modifier, this.onClick, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
          return Unit.INSTANCE;
        case 0:
          MoviesCardGridNewFavoriteKt.MoviesCardGridNewFavorite(this.favorite, this.modifier, this.onClick, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
          return Unit.INSTANCE;
      }
          
   }

   public final MoviesFavorite favorite;
   public final Modifier modifier;
   public final Function0 onClick;
   public final int changed;
    // 0 restarts the phone card, anything else the TV card
    public final int kind;
}
