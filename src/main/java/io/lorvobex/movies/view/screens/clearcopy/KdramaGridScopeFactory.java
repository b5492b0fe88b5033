package io.lorvobex.movies.view.screens.clearcopy;

import androidx.compose.foundation.lazy.grid.LazyGridScope;

import androidx.paging.compose.LazyPagingItems;

import io.lorvobex.movies.view.components.MoviesViewModel;

import kotlin.jvm.functions.Function1;

/**
 * One-argument lambda whose stored fields and input type change with kind. With 0,
 * function and input are Strings for a search. Otherwise input is a LazyGridScope.
 */
public final class KdramaGridScopeFactory implements Function1 {
   public KdramaGridScopeFactory(int kind, Object viewModel, Object function) {
      this.kind = kind;
           this.viewModel = viewModel;
      this.function = function;
   }

   public Object invoke(Object input) {

    switch (this.kind) {
      default:
        return KdramaKt.tvShowGridItems((LazyPagingItems) this.viewModel, (Function1) this.function, (LazyGridScope) input);

      case 0:
        // The cast to MoviesViewModel requires viewModel to really hold one when kind
        // is 0.
        return KdramaScreenKt$KdramaScreen$1$1$1.submitSearch((MoviesViewModel) this.viewModel, (String) this.function, (String) input);
    }

  }

   public final Object viewModel;
   public final Object function;
   // 0 submits a search, anything else fills the grid
   public final int kind;
}
