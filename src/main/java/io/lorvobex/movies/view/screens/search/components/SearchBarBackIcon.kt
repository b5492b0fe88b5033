/*
 * Draws a two-tone back arrow that mirrors itself automatically in right-to-left layouts, with
 * "Back" read out by accessibility services.
 */
package io.lorvobex.movies.view.screens.search.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.twotone.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun SearchBarBackIcon() {
    Icon(
        Icons.AutoMirrored.TwoTone.ArrowBack,
        contentDescription = "Back",
    )
}
