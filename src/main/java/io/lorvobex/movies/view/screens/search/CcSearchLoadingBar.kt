/*
 * Draws the shared loading indicator stretched across the full width its parent allows.
 */
package io.lorvobex.movies.view.screens.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.lorvobex.movies.utils.LoadingIndicator

@Composable
fun CcSearchLoadingBar() {
    LoadingIndicator(Modifier.fillMaxWidth())
}
