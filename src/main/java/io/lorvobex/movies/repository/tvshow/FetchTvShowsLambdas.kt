package io.lorvobex.movies.repository.tvshow

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.lorvobex.movies.utils.LoadingIndicator
import io.lorvobex.movies.view.components.PlaceholderCard

/**
 * Composable slot lambdas used by the TV-show rows in FetchTvShows.kt.
 */
internal val fetchTvShowsRowItem: @Composable (LazyItemScope.(Int) -> Unit) = { _ ->
    PlaceholderCard(modifier = Modifier.width(130.dp))
}

/** Loading spinner for the paginated TV-show row. */
internal val fetchTvShowsLoadingItem: @Composable (LazyItemScope.() -> Unit) = {
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(150.dp), contentAlignment = Alignment.Center) {
        // The 150.dp height is what gives the spinner a visible area; without it the Box would
        // shrink to the indicator's own size inside a full-width row item.
        LoadingIndicator()
    }
}

/** Placeholder card for unloaded filtered TV-show row items. */
internal val filterTvShowsPlaceholderItem: @Composable (LazyItemScope.(Int) -> Unit) = { _ ->
    PlaceholderCard(modifier = Modifier.width(130.dp))
}

/** Loading spinner for the paginated filtered TV-show row. */
internal val filterTvShowsLoadingItem: @Composable (LazyItemScope.() -> Unit) = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(150.dp), contentAlignment = Alignment.Center
    ) {
        // This copy matches the other spinner in size and alignment, so a change to one should be
        // made to both, or the two slots will look different.
        LoadingIndicator()
    }
}
