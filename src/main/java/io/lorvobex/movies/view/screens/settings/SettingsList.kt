/*
 * Lays out the given SettingsItem list lazily, one ListItem per entry with its icon, title and
 * text. The whole row takes the tap.
 */
package io.lorvobex.movies.view.screens.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The rows of the settings screen; tapping a row runs its [SettingsItem.onClick].
 */
@Composable
fun SettingsList(items: List<SettingsItem>) {
    LazyColumn {
        // The index lookup gives the same element as the lambda's ignored item parameter.
        itemsIndexed(items) { index, _ -> SettingsItemView(items[index]) }
    }
}

@Composable
private fun SettingsItemView(item: SettingsItem) {
    // The icon has no content description because the title text already names the row.
    ListItem(
        modifier = Modifier.clickable(onClick = item.onClick),
        leadingContent = { Icon(imageVector = item.icon, contentDescription = null) },
        headlineContent = { Text(text = item.title, style = MaterialTheme.typography.titleMedium) },
        supportingContent = { Text(text = item.text, style = MaterialTheme.typography.labelSmall) },
    )
}
