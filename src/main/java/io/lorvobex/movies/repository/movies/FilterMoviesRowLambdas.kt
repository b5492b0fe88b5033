package io.lorvobex.movies.repository.movies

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

// Placeholder card for each row slot while the row is loading.
internal val filterMoviesPlaceholderItem: @Composable LazyItemScope.(Int) -> Unit = {
    PlaceholderCard(Modifier.width(130.dp))
}

// Centered loading indicator shown while more movies are loading.
internal val filterMoviesLoadingItem: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(150.dp),
        contentAlignment = Alignment.Center
    ) { LoadingIndicator() }
}
