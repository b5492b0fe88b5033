/*
 * Binds a click callback and the MovieResult it should receive, so the click can fire later with
 * no arguments; kind selects which list's forwarding helper delivers it.
 */
package io.lorvobex.movies.view.screens.clearcopy;

import io.lorvobex.movies.dataSource.remote.data.MovieResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MovieResultThunk implements Function0 {
   public MovieResultThunk( final Function1 onClick, final MovieResult  result, final int kind) {
      this.onClick = onClick;
      this.result = result;
         this.kind = kind;
      
   }

   public final Object invoke() {
      switch(this.kind) {
        default:
          // The result is fixed at construction, so every invoke forwards that same MovieResult.
          return KdramaKt$ccMobileTvShowGridContent$1.invokeOnItemClick((Function1)this.onClick, this.result);
        case 0:
          return KdramaKt$FetchTvShows$1$1$1.invokeOnItemClick((Function1)this.onClick, this.result);

      }
      
  }

   public final Function1 onClick;
   public final MovieResult result;
   // 0 forwards the click from the fetched list, anything else from the mobile grid
   public final int kind;
}
