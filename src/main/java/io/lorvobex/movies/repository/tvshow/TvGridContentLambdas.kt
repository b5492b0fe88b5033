package io.lorvobex.movies.repository.tvshow

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope

import io.lorvobex.movies.utils.LoadingIndicator
import io.lorvobex.movies.view.components.PlaceholderCard

/**
 * Composable slot lambdas used by the TV-show grid in TvGridContent.kt.
 */

/** Placeholder cell for unloaded TV grid items. */
internal val tvGridPlaceholderItem: @Composable TvLazyGridItemScope.(Int) -> Unit = { _ ->
    PlaceholderCard(modifier = Modifier)
}

/** Loading-more spinner for the TV grid. */
internal val tvGridLoadingItem: @Composable TvLazyGridItemScope.() -> Unit = {
    LoadingIndicator()
}
