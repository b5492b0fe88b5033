package app.ui.listitems

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ui.components.ListItem

/**
 *
 * [ListItem] with a clickable modifier.
 *
 * @param title title
 * @param modifier If you Want to add a modifier
 * @param enabled If the [ListItem] is enabled
 * @param leadingContent leading content
 * @param supportingContent supporting content
 * @param trailingContent trailing content
 * @param colors colors
 * @param onClick click action of the item
 */
@Composable
fun ClickableListItem(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean,
    leadingContent: @Composable (() -> Unit)?,
    supportingContent: @Composable (() -> Unit)?,
    trailingContent: @Composable (() -> Unit)? = null,
    colors: ListItemColors = ListItemDefaults.colors(),
    containerElevation: Dp = ListItemDefaults.Elevation,
    tonalElevation: Dp = ListItemDefaults.Elevation,
    onClick: () -> Unit
) {
    // Clickable is applied before the caller's modifier, so it sits outermost and the whole item
    // is the touch target. Padding or size passed in by the caller lands inside the ripple instead
    // of shrinking it.
    val mergedModifier = Modifier
        .clickable(
            enabled = enabled,
            onClick = onClick,
        )
        .then(modifier)
    // The same enabled flag drives both the click handling and the item's own enabled styling.
    // That way a disabled item looks disabled and also ignores taps.
    ListItem(
        headlineContent = title,
        modifier = mergedModifier,
        enabled = enabled,
        supportingContent = supportingContent,
        leadingContent = leadingContent,
        colors = colors,
        containerElevation = containerElevation,
        tonalElevation = tonalElevation,
        trailingContent = trailingContent
    )
}
