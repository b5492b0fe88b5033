package io.lorvobex.movies.view.screens.clearcopy

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.lorvobex.movies.utils.LoadingIndicator
import io.lorvobex.movies.view.components.PlaceholderCard

/**
 * Single loading spinner for a lazy list.
 */
internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable { 
            LoadingIndicator()
        }
/**
 * Placeholder row item for a horizontal list; the index is ignored, so every slot gets the same
 * fixed 130 dp card.
 */
internal val `lambda-2`: @Composable LazyItemScope.(@ParameterName(name = "it") Int) -> Unit = @androidx.compose.runtime.Composable { it: Int ->
            PlaceholderCard(Modifier.width(130.dp))
        }
internal val `lambda-3`: @Composable LazyGridItemScope.() -> Unit = @androidx.compose.runtime.Composable { 
            LoadingIndicator()
        }
/**
 * Grid counterpart of the row placeholder; fillMaxWidth lets each card take its cell width instead
 * of a fixed size.
 */
internal val `lambda-4`: @Composable LazyGridItemScope.(@ParameterName(name = "it") Int) -> Unit = @androidx.compose.runtime.Composable { it: Int ->
            PlaceholderCard(Modifier.fillMaxWidth())
        }
