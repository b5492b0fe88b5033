/*
 * Holds one settings row: its icon, title, text and click action.
 */
package io.lorvobex.movies.view.screens.settings

import androidx.compose.ui.graphics.vector.ImageVector

data class SettingsItem(
    val icon: ImageVector,
    val title: String,
    val text: String,
    val onClick: () -> Unit,
)
