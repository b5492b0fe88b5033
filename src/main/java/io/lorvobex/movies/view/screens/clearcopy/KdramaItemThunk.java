package io.lorvobex.movies.view.screens.clearcopy;

import androidx.navigation.NavController;
import androidx.paging.compose.LazyPagingItems;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument action whose state type depends on kind. Cases 0 and 1 cast it to LazyPagingItems,
 * and other values to NavController.
 */
public final class KdramaItemThunk implements Function0 {
   public KdramaItemThunk(Object state, int kind) {
      this.kind = kind;
           this.state = state;
   }

   public Object invoke() {
         switch(this.kind){

            case 0: 
          return KdramaKt$FetchTvShows$1$1$2.retryLoad((LazyPagingItems) this.state);
        
            case 1:
            
          return KdramaKt$ccMobileTvShowGridContent$2.retryLoad((LazyPagingItems) this.state);

            // Every value above 1 opens search, so new cases must come before this default.
            default:
          return KdramaScreenKt$KdramaScreen$1$1$1.openSearch((NavController)this.state);
            }
                }
                
   

   // the paged items for cases 0 and 1, the navigator otherwise
   public final Object state;
   public final int kind;
}
