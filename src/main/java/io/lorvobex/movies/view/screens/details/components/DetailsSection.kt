/*
 * Shows an optional overview as one truncatable text block. The block sits in a column with 8dp
 * padding on each side, no vertical padding, and content aligned to the top start.
 */
package io.lorvobex.movies.view.screens.details.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.lorvobex.movies.view.components.TruncatedTextOverview

@Composable
fun DetailsSection(overview: String?) {
    // Zero vertical padding leaves the space above and below to whatever hosts this section. Top
    // and Start keep the text at the leading corner if the column is given extra room.
    Column(
        modifier = Modifier.padding(
            horizontal = 8.dp,
            vertical = 0.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null overview is shown as an empty string rather than skipped. maxLength 188 bounds how
        // far the text can expand.
        TruncatedTextOverview(
            overview ?: "",
            maxLength = 188,
            modifier = Modifier,
            textAlign = TextAlign.Start,
            fontSize = 15.sp
        )
    }

}
