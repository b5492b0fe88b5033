package io.lorvobex.movies.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.Lightbulb
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A card above the downloads suggesting the downloader setting; [onOpenSettings] opens it and
 * [onDismiss] hides the card.
 */
@Composable
fun RecommendationMessage(onDismiss: () -> Unit, onOpenSettings: () -> Unit) {
    // The card keeps no state of its own. Whether it stays visible after onDismiss is up to the
    // caller.
    OutlinedCard(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(imageVector = Icons.TwoTone.Lightbulb, contentDescription = null)
                Text(
                    text = "Choose your downloader",
                    style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier.padding(start = 8.dp),
                )
            }
            // The text describes both downloader choices, so it has to change if the options in
            // Settings change.
            Text(
                text = "Downloads use the downloader set in Settings > Downloads. Ketch can pause, resume and retry here; the download manager saves to Movies and shows its progress in a notification.",
                style = MaterialTheme.typography.labelSmall,
                modifier = Modifier.padding(vertical = 8.dp),
            )
            // Arrangement.End puts both buttons on the right, with Dismiss before Settings.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onDismiss) { Text("Dismiss") }
                TextButton(onClick = onOpenSettings) { Text("Settings") }
            }
        }
    }
}
