package io.lorvobex.movies.repository.movies

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope
import io.lorvobex.movies.utils.LoadingIndicator
import io.lorvobex.movies.view.components.PlaceholderCard

// Placeholder card for each grid cell while the grid is loading.
internal val tvGridPlaceholderItem: @Composable TvLazyGridItemScope.(Int) -> Unit = {
    PlaceholderCard(Modifier)
}

// Grid item shown while more movies are loading.
internal val tvGridLoadingItem: @Composable TvLazyGridItemScope.() -> Unit = {
    LoadingIndicator()
}
