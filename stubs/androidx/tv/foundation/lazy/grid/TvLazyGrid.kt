// Stand-in for androidx.tv:tv-foundation (its lazy grid), which no registry here serves: only what the app calls,
// handed on to the foundation LazyVerticalGrid.
package androidx.tv.foundation.lazy.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

typealias TvLazyGridScope = LazyGridScope

typealias TvLazyGridItemScope = LazyGridItemScope

object TvGridCells {
    fun Adaptive(minSize: Dp): GridCells = GridCells.Adaptive(minSize)
}

/**
 * This stub hands everything to LazyVerticalGrid, so there are no pivot offsets keeping the
 * focused item in place, unlike the tv-foundation grid.
 */
@Composable
fun TvLazyVerticalGrid(
    columns: GridCells,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    content: TvLazyGridScope.() -> Unit
) = LazyVerticalGrid(
    columns = columns,
    modifier = modifier,
    contentPadding = contentPadding,
    verticalArrangement = verticalArrangement,
    horizontalArrangement = horizontalArrangement,
    content = content
)
