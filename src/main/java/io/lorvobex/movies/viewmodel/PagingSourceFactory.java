/*
 * A Function0 that builds a new paging source each time it is invoked, choosing the source class
 * by the kind fixed at construction and passing it the view model's api. Paging requires a new
 * PagingSource after each invalidation, so invoke must return a fresh instance every time rather
 * than a cached one.
 */
package io.lorvobex.movies.viewmodel;

import io.lorvobex.movies.viewmodel.paging.PopularShowsPagingSource;
import io.lorvobex.movies.viewmodel.paging.RecentMoviesPagingSource;
import io.lorvobex.movies.viewmodel.paging.RecentTvShowsPagingSource;

import androidx.paging.PagingSource;

import io.lorvobex.movies.dataSource.remote.data.MovieResult;

import kotlin.jvm.functions.Function0;

// -------------------------------------------------------------------
// PagingSource factories (each delegates to api)
// -------------------------------------------------------------------
public final class PagingSourceFactory
        implements Function0<PagingSource<Integer, MovieResult>> {

    public final ShowsViewModel viewModel;
    public final int kind;

    public PagingSourceFactory(ShowsViewModel viewModel,  int kind) {
        super();
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final PagingSource<Integer, MovieResult> invoke() {

        // kind 0 gives popular shows and 1 gives recent movies; every other value, including 2 and
        // negatives, gives recent TV shows.
        switch (kind) {
            case 0:
                return new PopularShowsPagingSource(viewModel.api);
            case 1:
                return new RecentMoviesPagingSource(viewModel.api);
            default:
                return new RecentTvShowsPagingSource(viewModel.api);
        }
    }
}
