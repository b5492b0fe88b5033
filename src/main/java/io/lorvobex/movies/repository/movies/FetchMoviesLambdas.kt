package io.lorvobex.movies.repository.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import io.lorvobex.movies.utils.LoadingIndicator

// List item shown while more movies are loading.
internal val fetchMoviesLoadingItem: @Composable LazyItemScope.() -> Unit = {
    LoadingIndicator()
}
