/*
 * A FlowCollector that writes each emitted PagingData into one of the view model's four mutable
 * list flows, picked by the kind given at construction. emit sets the value directly and returns
 * Unit without suspending, so it never uses the continuation.
 */
package io.lorvobex.movies.viewmodel;

import androidx.paging.PagingData;

import io.lorvobex.movies.dataSource.remote.data.MovieResult;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

public final class ShowStateCollector
        implements FlowCollector {

    public final ShowsViewModel viewModel;
    public final int kind;

    public ShowStateCollector(ShowsViewModel viewModel, int kind) {
        super();
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object emit(Object value, Continuation continuation) {
        // kind 0 is popular, 1 recent movies and 2 recent TV shows; any other value, including
        // negatives, feeds the flow exposed as trending.
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if the flow emits anything that is not a
                // PagingData.
                viewModel.popularShowsMutable.setValue((PagingData<MovieResult>) value);
                break;
            case 1:
                viewModel.recentMoviesMutable.setValue((PagingData<MovieResult>) value);
                break;
            case 2:
                viewModel.recentTvShowsMutable.setValue((PagingData<MovieResult>) value);
                break;
            default:
                viewModel.playingNowShowsMutable.setValue((PagingData<MovieResult>) value);
        }
        return Unit.INSTANCE;
    }
}
