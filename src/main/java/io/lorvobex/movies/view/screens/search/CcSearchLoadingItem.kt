/*
 * Draws the shared loading indicator as a lazy list item sized to fill the list's whole viewport.
 */
package io.lorvobex.movies.view.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.lorvobex.movies.utils.LoadingIndicator

@Composable
fun LazyItemScope.CcSearchLoadingItem() {
    LoadingIndicator(Modifier.fillParentMaxSize())
}
