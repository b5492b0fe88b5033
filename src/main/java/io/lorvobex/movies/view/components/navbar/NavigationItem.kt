/*
 * Defines a closed set of navigation destinations, each a singleton object carrying a route
 * string, two icons and a display title. Because the set is sealed, a `when` over a NavigationItem
 * can cover every destination without an else branch.
 */
package io.lorvobex.movies.view.components.navbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.WatchLater
import androidx.compose.material.icons.twotone.Home
import androidx.compose.material.icons.twotone.Settings
import androidx.compose.material.icons.twotone.Subtitles
import androidx.compose.material.icons.twotone.WatchLater
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * route, icon and title are var on singleton objects, so reassigning one changes it for every
 * holder of that destination; selectedIcon is fixed.
 */
sealed class NavigationItem(
    var route: String,
    var icon: ImageVector,
    val selectedIcon : ImageVector,
    var title: String
) {
    /**
     * Each destination passes a TwoTone icon as icon and the matching Filled icon as selectedIcon.
     */
    data object Home :
        NavigationItem(
            "home",
            Icons.TwoTone.Home,
            Icons.Filled.Home,
            "Home"
        )
    data object WatchList :
        NavigationItem(
            "watch_list",
            Icons.TwoTone.WatchLater,
            Icons.Filled.WatchLater,
            "Watch List"
        )

    /**
     * The route, icon pair and title are chosen independently here, so they need not match the
     * object's name.
     */
    data object Downloads :
        NavigationItem(
            "downloads",
            Icons.TwoTone.Settings,
            Icons.Filled.Settings,
            "Settings"
        )

    data object ClearCopy :
        NavigationItem(
            "clear_copy",
            Icons.TwoTone.Subtitles,
            Icons.Filled.Subtitles,
            "Clear Copy"
        )
}
