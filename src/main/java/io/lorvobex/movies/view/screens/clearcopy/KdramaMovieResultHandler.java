/*
 * Turns a clicked MovieResult into a navigation call on the stored NavController, with kind
 * choosing among three details handlers.
 */
package io.lorvobex.movies.view.screens.clearcopy;

import androidx.navigation.NavController;

import io.lorvobex.movies.dataSource.remote.data.MovieResult;

import kotlin.jvm.functions.Function1;

public final class KdramaMovieResultHandler implements Function1 {
   public KdramaMovieResultHandler(NavController navigator, int kind) {
      this.kind = kind;
           this.navigator = navigator;
   }

   public Object invoke(Object it) {
      switch(this.kind) {
         // kind 0 uses openMovieDetails and 1 uses openMovieDetailsUnmarked; any other value, such
         // as 2, reaches openMovieDetailsFromList. An argument that is not a MovieResult throws
         // ClassCastException.
         default: 
        return KdramaScreenKt$KdramaScreen$1$1$1.openMovieDetailsFromList(this.navigator, (MovieResult)it);

         case 1:
        return KdramaScreenKt$KdramaScreen$1$1$1.openMovieDetailsUnmarked(this.navigator, (MovieResult) it);
        case 0:

        return KdramaScreenKt$KdramaScreen$1$1$1.openMovieDetails(this.navigator, (MovieResult) it);
     }

  }

   public final NavController navigator;
   // picks which details handler receives the clicked result
   public final int kind;
}
