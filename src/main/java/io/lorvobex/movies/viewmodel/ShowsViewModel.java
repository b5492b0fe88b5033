/*
 * Holds the movie screens' state as StateFlows and runs its loading work in the view model's
 * scope, so those coroutines are cancelled when the view model is cleared. Each list has a mutable
 * flow for writers such as ShowStateCollector and a read-only field that is the same object under
 * a narrower type. Construction seeds the lists with empty paging data and launches three loaders
 * at once. search, fetchMediaInfo and fetchEpisodeSources each launch one more coroutine on
 * demand, and only search cancels its predecessor.
 */
package io.lorvobex.movies.viewmodel;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import androidx.paging.PagingData;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import io.lorvobex.movies.dataSource.remote.data.DramaCoolApi;
import io.lorvobex.movies.dataSource.remote.data.EpisodeSource;
import io.lorvobex.movies.dataSource.remote.data.MediaInfo;
import io.lorvobex.movies.dataSource.remote.data.MovieResult;
import io.lorvobex.movies.utils.Result;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class ShowsViewModel extends ViewModel {
    public final DramaCoolApi api;
    /**
     * popularShows is this same object typed as StateFlow, so holders of that field see a
     * read-only type; the same pattern holds for the pairs below.
     */
    public final MutableStateFlow<PagingData<MovieResult>> popularShowsMutable;
    public final StateFlow<PagingData<MovieResult>> popularShows;
    public final MutableStateFlow<PagingData<MovieResult>> recentTvShowsMutable;
    public final StateFlow<PagingData<MovieResult>> recentTvShows;
    public final MutableStateFlow<PagingData<MovieResult>> recentMoviesMutable;
    public final StateFlow<PagingData<MovieResult>> recentMovies;
    public final MutableStateFlow<PagingData<MovieResult>> playingNowShowsMutable;
    /**
     * trending is backed by playingNowShowsMutable, which ShowStateCollector writes for any kind
     * other than 0, 1 or 2.
     */
    public final StateFlow<PagingData<MovieResult>> trending;
    public final MutableStateFlow<Result<EpisodeSource>> detailMutable;
    public final StateFlow<Result<EpisodeSource>> detail;
    public final MutableStateFlow<MediaInfo> selectedItemMutable;
    public final StateFlow<MediaInfo> selectedItem;
    /**
     * Job of the latest search; it is null until search is first called.
     */
    private Job searchJob;

    public ShowsViewModel(DramaCoolApi api) {
        super();
        this.api = api;
        this.popularShowsMutable = StateFlowKt.MutableStateFlow(PagingData.<MovieResult>empty());
        this.popularShows = this.popularShowsMutable;
        this.recentTvShowsMutable = StateFlowKt.MutableStateFlow(PagingData.<MovieResult>empty());
        this.recentTvShows = this.recentTvShowsMutable;
        this.recentMoviesMutable = StateFlowKt.MutableStateFlow(PagingData.<MovieResult>empty());
        this.recentMovies = this.recentMoviesMutable;
        this.playingNowShowsMutable = StateFlowKt.MutableStateFlow(PagingData.<MovieResult>empty());
        this.trending = this.playingNowShowsMutable;
        // Detail starts in Loading, unlike the lists, which start empty.
        this.detailMutable = StateFlowKt.MutableStateFlow((Result<EpisodeSource>) (Object) Result.Loading.INSTANCE);
        this.detail = this.detailMutable;
        // selectedItem starts as null, so collectors must accept null before any item is set.
        this.selectedItemMutable = StateFlowKt.<MediaInfo>MutableStateFlow(null);
        this.selectedItem = this.selectedItemMutable;
        // Start the loaders in the view model's scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PopularShowsLoader(this, null));
        // The three launches are independent and run concurrently, so the lists may fill in any
        // order.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecentMoviesLoader(this, null));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecentTvShowsLoader(this, null));
    }

    /** Searches the catalog; the results replace those of the previous search in trending. */
    public final void search(String query) {
        // Asks the previous search to stop before a new one starts; a null cause makes the job use
        // the default cancellation exception.
        if (searchJob != null) {
            searchJob.cancel((CancellationException) null);
        }
        // The new job is stored so that the next call can cancel it; the lambda captures the
        // query.
        searchJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new SearchResultCollector(this, query).collect(continuation));
    }

    /** Loads the catalog details of the title with this id into selectedItem. */
    public final void fetchMediaInfo(String id) {
        // Each call launches an independent coroutine, and earlier fetches are not cancelled, so
        // several can run at once.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new MediaInfoFetcher(this, id).fetch(continuation));
    }

    /** Loads the playable sources of the episode with this id into detail. */
    public final void fetchEpisodeSources(String episodeId) {
        // As with fetchMediaInfo, overlapping calls are not cancelled and can run at the same
        // time.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new EpisodeSourceFetcher(this, episodeId).fetch(continuation));
    }
}
