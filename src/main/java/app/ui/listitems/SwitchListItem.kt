/*
 * Renders a list row whose whole surface toggles a boolean, with a Switch bound to the same value
 * in the trailing slot. Taps on the row and on the Switch both go through one remembered callback,
 * so the caller receives the new value and must pass it back in as checked for either control to
 * change.
 */
package app.ui.listitems

import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import app.ui.components.ListItem

@Composable
fun SwitchListItem(
    checked: Boolean,
    title: @Composable () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    leadingContent: @Composable (() -> Unit)?,
    supportingContent: @Composable (() -> Unit)?,
    switchColors: SwitchColors = SwitchDefaults.colors(),
    listItemColors: ListItemColors = ListItemDefaults.colors(),
    containerElevation: Dp = ListItemDefaults.Elevation,
    tonalElevation: Dp = ListItemDefaults.Elevation,
    onCheckedChange: (Boolean) -> Unit
) {
    // Keyed on onCheckedChange, so the wrapper lambda is rebuilt only when the caller supplies a
    // different callback.
    val update: (Boolean) -> Unit = remember(onCheckedChange) { { value: Boolean -> onCheckedChange(value) } }
    // A row tap reports the negation of checked, so checked=false sends true; the caller's
    // modifier is chained after toggleable.
    val mergedModifier = Modifier.toggleable(
        value = checked,
        onValueChange = { update(!checked) },
        role = Role.Switch,
        enabled = enabled
    ).then(modifier)
    // Placed in ListItem's trailingContent slot, so the row keeps no separate switch state.
    val switch = @Composable {
        Switch(
            checked = checked,
            onCheckedChange = update,
            enabled = enabled,
            colors = switchColors
        )
    }
    ListItem(
        headlineContent = title,
        modifier = mergedModifier,
        enabled = enabled,
        supportingContent = supportingContent,
        leadingContent = leadingContent,
        colors = listItemColors,
        containerElevation = containerElevation,
        tonalElevation = tonalElevation,
        trailingContent = switch
    )
}
