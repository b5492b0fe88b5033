package io.lorvobex.movies.view.screens.clearcopy;

import androidx.navigation.NavController;
import androidx.paging.compose.LazyPagingItems;
import Q7.e_2;

import androidx.compose.runtime.Composer;

import io.lorvobex.movies.dataSource.remote.data.MediaInfo;
import io.lorvobex.movies.view.screens.details.components.ActionButtonsKt;
import io.lorvobex.movies.view.screens.details.components.CcTvShowDetailsScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda shared by three screens. data and state change type by kind: 0 expects
 * a Function1 and LazyPagingItems, 1 expects two Function0, and 2 or others expect MediaInfo and NavController.
 */
public final class KdramaContentFactory implements Function2 {
  public KdramaContentFactory(final boolean loading, final e_2 data, final Object state, final int changed, final int kind) {
      this.loading = loading;
      this.data = data;
      this.state = state;
      this.changed = changed;
      this.kind = kind;
  }

  /**
   * Shortcut constructor that fixes kind to 2, so the casts in invoke line up with
   * MediaInfo and NavController.
   */
  public KdramaContentFactory(final MediaInfo data, boolean flag, final NavController callback, final int changed) {
    // this form always restarts the details screen
    this.kind = 2;
    this.data = data;
    this.loading = flag;
    this.state = callback;
    this.changed = changed;
  }

  @Override
  public Object invoke(Object composer, Object intChanged) {
    // A mismatch between kind and the stored types shows up only here, as a
    // ClassCastException.
    switch (kind) {
      case 0:
        return KdramaKt.fetchTvShowsRestart(this.loading, ((Function1) data), ((LazyPagingItems) state), changed, ((Composer) composer), ((Number) intChanged).intValue());
      case 1:
        return ActionButtonsKt.restartActionButtonsTvShows(this.loading, ((Function0) data), ((Function0) state), changed, ((Composer) composer), ((Number) intChanged).intValue());
      case 2:
      // Any unknown value is handled like 2 and restarts the details screen.
      default:
        return CcTvShowDetailsScreenKt.recomposeScreen(((MediaInfo) data), this.loading, ((NavController) state), changed, ((Composer) composer), ((Number) intChanged).intValue());
    }
  }

   public final boolean loading;
  public final Object data;
 public final Object state;
  public final int changed;
  public final int kind;
}
