/*
 * Provides a down-arrow icon labelled "More Episodes" as a receiver-less composable lambda for use
 * in a slot.
 */
package io.lorvobex.movies.view.screens.details.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val moreEpisodesIcon = @Composable {
    Icon(Icons.Default.KeyboardArrowDown, contentDescription = "More Episodes")
}
