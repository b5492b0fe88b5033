package io.lorvobex.movies.repository.tvshow

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import io.lorvobex.movies.utils.LoadingIndicator
import io.lorvobex.movies.view.components.PlaceholderCard

/**
 * Composable slot lambdas used by the mobile TV-show grid in MobileGridContent.kt.
 */

/** Placeholder cell for unloaded mobile-grid items. */
internal val mobileGridPlaceholderItem: @Composable (LazyGridItemScope.(Int) -> Unit) = { _ ->
    PlaceholderCard(modifier = Modifier)
}

/** Loading-more spinner for the mobile grid. */
internal val mobileGridLoadingItem: @Composable (LazyGridItemScope.() -> Unit) = {
    LoadingIndicator()
}
