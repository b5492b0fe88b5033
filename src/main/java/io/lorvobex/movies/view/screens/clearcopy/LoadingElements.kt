package io.lorvobex.movies.view.screens.clearcopy

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.lorvobex.movies.view.components.PlaceholderCard

/** Grid placeholder while the first page loads: a card as wide as its cell. */
@Composable
fun LoadingElement() {
    PlaceholderCard(Modifier.fillMaxWidth())
}

/** Row placeholder while the first page loads: a 130 dp card, the width of the row cards. */
@Composable
fun TvShowLoadingElement() {
    PlaceholderCard(Modifier.width(130.dp))
}
