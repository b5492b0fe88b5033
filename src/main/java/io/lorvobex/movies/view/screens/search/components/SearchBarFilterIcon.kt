/*
 * Draws a two-tone filter icon announced as "Filter" to accessibility services; unlike the back
 * arrow, it does not mirror in right-to-left layouts.
 */
package io.lorvobex.movies.view.screens.search.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.FilterAlt
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun SearchBarFilterIcon() {
    Icon(
        Icons.TwoTone.FilterAlt,
        contentDescription = "Filter",
    )
}
