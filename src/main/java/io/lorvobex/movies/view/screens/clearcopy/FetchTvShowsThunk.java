/*
 * Stateless zero-argument callback; every call returns the result of
 * KdramaKt$FetchTvShows$1$1$1.noOp.
 */
package io.lorvobex.movies.view.screens.clearcopy;

import kotlin.jvm.functions.Function0;

public final class FetchTvShowsThunk implements Function0 {
  public FetchTvShowsThunk() {
  }

   public Object invoke() {
    return KdramaKt$FetchTvShows$1$1$1.noOp();
  }
}
