package io.lorvobex.movies.view.screens.clearcopy;

import H1.y;
import L1.c_2;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument action whose state type depends on switching_field. Cases 0 and 1 cast it to c_2,
 * and other values to y.
 */
public final class KdramaItemThunk implements Function0 {
   public KdramaItemThunk(Object state, int switching_field) {
      this.switching_field = switching_field;
           this.state = state;
   }

   public Object invoke() {
         switch(this.switching_field){

            case 0: 
          return KdramaKt$FetchTvShows$1$1$2.retryLoad((c_2) this.state);
        
            case 1:
            
          return KdramaKt$ccMobileTvShowGridContent$2.retryLoad((c_2) this.state);

            // Every value above 1 opens search, so new cases must come before this default.
            default:
          return KdramaScreenKt$KdramaScreen$1$1$1.openSearch((y)this.state);
            }
                }
                
   

   // the paged items for cases 0 and 1, the navigator otherwise
   public final Object state;
   public final int switching_field;
}
