/*
 * Reusable composable content for detail-screen action buttons: a "Watch Now" label with a play
 * icon, and a report icon offered in two lambda shapes.
 */
package io.lorvobex.movies.view.screens.details.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.PlayArrow
import androidx.compose.material.icons.twotone.Report
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val watchNowButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "Watch Now", style = MaterialTheme.typography.labelSmall)
    Icon(imageVector = Icons.TwoTone.PlayArrow, contentDescription = "")
}
/**
 * This variant has no RowScope receiver, unlike reportButtonContent, so it fits slots that take a
 * plain composable lambda.
 */
internal val reportContent = @Composable {
    Icon(imageVector = Icons.TwoTone.Report, contentDescription = "Report error")
}
internal val reportButtonContent: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.TwoTone.Report, contentDescription = "Report error")
}
