package unnamed;

import state.UiState;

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
    public final Object emit(Object value, Continuation continuation) {
        // Kind picks the target state: 0 popular, 1 recent movies, 2 recent TV. Every other value
        // goes to playing-now.
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if the flow emits anything that is not a
                // UiState.
                UiState state0 = (UiState) value;
                viewModel.popularShowsMutable.setValue(state0);
                break;
            case 1:
                UiState state = (UiState) value;
                viewModel.recentMoviesMutable.setValue(state);
                break;
            case 2:
                UiState state1 = (UiState) value;
                viewModel.recentTvShowsMutable.setValue(state1);
                break;
            default:
                UiState state2 = (UiState) value;
                viewModel.playingNowShowsMutable.setValue(state2);
        }
        // Returning Unit.INSTANCE tells the coroutine machinery that emit finished without
        // suspending.
        return Unit.INSTANCE;
    }
}
