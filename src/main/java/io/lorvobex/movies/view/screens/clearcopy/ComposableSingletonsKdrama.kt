/*
 * Defines reusable composable item lambdas for lazy lists and grids: a loading indicator, and
 * placeholder cards sized per layout.
 */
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

internal val loadingListItem: @Composable LazyItemScope.() -> Unit = @Composable { 
            LoadingIndicator()
        }
/**
 * Ignores the item index, so every row placeholder is identical and fixed at 130 dp wide.
 */
internal val placeholderRowItem: @Composable LazyItemScope.(Int) -> Unit = @Composable { _: Int ->
            PlaceholderCard(Modifier.width(130.dp))
        }
internal val loadingGridItem: @Composable LazyGridItemScope.() -> Unit = @Composable { 
            LoadingIndicator()
        }
/**
 * Fills the cell width instead, letting the grid's columns size each card.
 */
internal val placeholderGridItem: @Composable LazyGridItemScope.(Int) -> Unit = @Composable { _: Int ->
            PlaceholderCard(Modifier.fillMaxWidth())
        }
