/*
 * Renders a dark, semi-transparent card with a title and a tappable list of labelled options, and
 * highlights the row whose id equals currentSelection. A tap hands that row's id to
 * onOptionSelected and then calls onDismiss, so the caller gets the choice before being asked to
 * close the card.
 */
package io.lorvobex.movies.view.components.player

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Each option pairs an untyped id with its label; ids are compared to currentSelection with
 * equals, so a null currentSelection highlights only rows whose id is null.
 */
@Composable
fun <T> SelectionCard(
    title: String,
    options: List<Pair<*, String>>,
    currentSelection: T?,
    onOptionSelected: (T) -> Unit,
    onDismiss: () -> Unit
) {
    // Width is applied before padding, so the end padding sits inside the 160dp and leaves 144dp
    // for content.
    Card(
        modifier = Modifier
            .width(160.dp)
            .padding(end = 16.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Black.copy(alpha = 0.7f)
        )
    ) {
        Column(
            modifier = Modifier.padding(vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleSmall,
                color = Color.White,
                modifier = Modifier.padding(bottom = 8.dp)
            )

            // An empty list shows only the title; every row whose id matches is highlighted,
            // duplicates included. Clickable comes before the row padding, so the padded area also
            // responds to taps.
            options.forEach { (id, displayName) ->
                Text(
                    text = displayName,
                    style = MaterialTheme.typography.labelSmall,
                    color = if (id == currentSelection) MaterialTheme.colorScheme.primary else Color.White,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // T is erased at runtime, so this cast never rejects an id. A type
                            // mismatch only fails later, where the caller uses the value as T.
                            @Suppress("UNCHECKED_CAST")
                            onOptionSelected(id as T)
                            // Runs after onOptionSelected, so the choice is already delivered when
                            // the dismiss request fires.
                            onDismiss() // Close the card
                        }
                        .padding(vertical = 8.dp, horizontal = 16.dp),
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}
