/*
 * Shows a bold label with a trailing colon, stacked above its value in monospace. Both lines are
 * 12sp, top-arranged and start-aligned.
 */
package io.lorvobex.movies.view.screens.error.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun InfoText(
    label: String,
    value: String,
) {
  Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    // The explicit fontSize takes precedence over the size in bodySmall, while the rest of that
    // style still applies.
    Text(
        text = "$label:",
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.bodySmall,
    )
    // The monospace family keeps the characters of values evenly spaced.
    Text(
        text = value,
        fontSize = 12.sp,
        fontFamily = FontFamily.Monospace,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.bodySmall,
    )
  }
}
