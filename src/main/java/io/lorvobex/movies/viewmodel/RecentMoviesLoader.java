/*
 * Implements, from Java, the shape a suspend lambda takes: a Function2 from a CoroutineScope and a
 * Continuation to a result object.
 */
package io.lorvobex.movies.viewmodel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that keeps the view model's recent-movies list filled (TrendingCategoryCollector).
 */
public final class RecentMoviesLoader
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final ShowsViewModel viewModel;

    public RecentMoviesLoader(ShowsViewModel viewModel, Continuation<? super Unit> completion) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The scope is unused. Each call builds a new collector, and returns collect's result or
        // the coroutine-suspended marker while collect is still suspended.
        return new TrendingCategoryCollector(viewModel).collect(continuation);
    }
}
