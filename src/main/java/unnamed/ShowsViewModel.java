package unnamed;

import flow.FlowFactory;
import flow.MutableFlow;

import state.UiStates;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import io.lorvobex.movies.dataSource.remote.data.DramaCoolApi;
import io.lorvobex.movies.utils.Result;

import coroutines.CoroutinesKt;

public final class ShowsViewModel extends ViewModel {
    public final DramaCoolApi api;
    public final MutableFlow popularShowsMutable;
    public final MutableFlow popularShows;
    public final MutableFlow recentTvShowsMutable;
    public final MutableFlow recentTvShows;
    public final MutableFlow recentMoviesMutable;
    public final MutableFlow recentMovies;
    public final MutableFlow playingNowShowsMutable;
    public final MutableFlow playingNowShows;
    public final MutableFlow detailMutable;
    public final MutableFlow detail;
    public final MutableFlow selectedItemMutable;
    public final MutableFlow selectedItem;

    public ShowsViewModel(DramaCoolApi api) {
        super();
        this.api = api;
        this.popularShowsMutable = FlowFactory.mutableState(UiStates.initial());
        // The public field refers to the same object as the mutable one, not a copy, so writes
        // through either are seen by both.
        this.popularShows = this.popularShowsMutable;
        this.recentTvShowsMutable = FlowFactory.mutableState(UiStates.initial());
        this.recentTvShows = this.recentTvShowsMutable;
        this.recentMoviesMutable = FlowFactory.mutableState(UiStates.initial());
        this.recentMovies = this.recentMoviesMutable;
        this.playingNowShowsMutable = FlowFactory.mutableState(UiStates.initial());
        this.playingNowShows = this.playingNowShowsMutable;
        // Detail starts in Loading, unlike the lists, which start from UiStates.initial().
        this.detailMutable = FlowFactory.mutableState(Result.Loading.INSTANCE);
        this.detail = this.detailMutable;
        // No item is selected at first, so readers of selectedItem must handle null.
        this.selectedItemMutable = FlowFactory.mutableState(null);
        this.selectedItem = this.selectedItemMutable;
        // Start the loaders in the view model's scope
        CoroutinesKt.launch(ViewModelKt.getViewModelScope(this), null, null, new PopularShowsLoader(this, null), 3);
        CoroutinesKt.launch(ViewModelKt.getViewModelScope(this), null, null, new RecentMoviesLoader(this, null), 3);
        CoroutinesKt.launch(ViewModelKt.getViewModelScope(this), null, null, new RecentTvShowsLoader(this, null), 3);
    }
}
