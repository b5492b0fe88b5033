package io.lorvobex.movies.view.components.cards.phone.movies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import io.lorvobex.movies.dataSource.remote.data.MovieDataNew;
import io.lorvobex.movies.view.components.cards.tv.movies.TvColumnCardMoviesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for a movie column card. It holds the card's arguments so the composable can be
 * called again with the same values when its scope is invalidated.
 */
public final class MovieColumnCardFactory implements Function2 {
   public MovieColumnCardFactory(MovieDataNew movie, Function0 onClick, int changed, int kind) {
      this.kind = kind;
           this.movie = movie;
      this.onClick = onClick;
      this.changed = changed;
   }

   /**
    * Runs the stored card with a new composer and the stored changed flags. A composer that is not
    * a Composer fails with ClassCastException.
    */
   public Object invoke(Object composer, Object intChanged) {
      switch(this.kind) {
        case 0:
          // Only 0 picks the phone card. Any other value, negatives included, falls through to the
          // TV card.
          ColumnCardMoviesKt.ColumnCardMovies(this.movie, this.onClick, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
          return Unit.INSTANCE;
          default:
            TvColumnCardMoviesKt.TvColumnCardMovies(this.movie, this.onClick, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;

      }
      
      }

   public final MovieDataNew movie;
   public final Function0 onClick;
   public final int changed;
    // 0 restarts the phone card, anything else the TV card
    public final int kind;
}
