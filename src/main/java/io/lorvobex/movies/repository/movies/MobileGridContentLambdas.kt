package io.lorvobex.movies.repository.movies

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.lorvobex.movies.utils.LoadingIndicator
import io.lorvobex.movies.view.components.PlaceholderCard

// Placeholder card for each grid cell while the grid is loading.
internal val mobileGridPlaceholderItem: @Composable LazyGridItemScope.(Int) -> Unit = {
    PlaceholderCard(Modifier)
}

// Grid item shown while more movies are loading.
internal val mobileGridLoadingItem: @Composable LazyGridItemScope.() -> Unit = {
    LoadingIndicator()
}
