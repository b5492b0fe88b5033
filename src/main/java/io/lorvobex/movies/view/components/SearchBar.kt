package io.lorvobex.movies.view.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.lorvobex.movies.view.navigation.DownloadScreenRoute

/**
 * An embedded search bar component for the movie application.
 *
 * This composable wraps the SearchBar from Material3 components with additional functionality
 * specific to this application. It provides a search interface that can be expanded
 * when active or collapsed to just an input field when inactive.
 *
 * In its normal state, the search bar displays with a leading search icon, a row of trailing
 * action buttons (one of which navigates to downloads when tapped), and the search text field.
 *
 * When active, the leading icon becomes a button that deactivates the search, and as soon as
 * a query has been entered the trailing buttons are replaced by a clear button that resets it.
 *
 * @param onQueryChange Lambda function called when search text changes
 * @param isSearchActive Boolean indicating whether the search interface is expanded
 * @param onActiveChanged Lambda function called when search active state should change
 * @param modifier Optional Compose modifier for customizing placement
 * @param onSearch Optional lambda called when search is submitted with the current query;
 * by default submitting deactivates the search
 * @param navController NavController used for navigating between screens
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmbeddedSearchBar(
    onQueryChange: (String) -> Unit,
    isSearchActive: Boolean,
    onActiveChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onSearch: ((String) -> Unit)? = null,
    navController: NavController
) {
    // Local state to keep track of the current search text
    var queryText by rememberSaveable { mutableStateOf("") }

    // Function to handle when search becomes active or inactive
    val onActiveStateChanged: (Boolean) -> Unit = { active: Boolean ->
        // When search active state changes, clear the query
        queryText = ""
        onQueryChange("")
        onActiveChanged(active)
    }

    // Function called when search is submitted; by default it deactivates the search
    val searchAction = onSearch ?: remember(onActiveStateChanged) {
        { _: String -> onActiveStateChanged(false) }
    }

    // Determine component size - different when active vs inactive
    val searchBarModifier = if (isSearchActive) {
        // Expanded, the bar gets no padding or forced width of its own, so it takes whatever size
        // SearchBar lays out. The high-stiffness spring keeps the resize from the collapsed form
        // quick.
        modifier
            .animateContentSize(
                spring(
                    stiffness = Spring.StiffnessHigh,
                ),
            )
    } else {
        // Collapsed, the bar fills the width less 12dp on each side (24dp in total), with 12dp
        // below and only 2dp above. The padding comes before animateContentSize, so it stays
        // outside the animated area.
        modifier
            .padding(start = 12.dp, top = 2.dp, end = 12.dp, bottom = 12.dp)
            .fillMaxWidth()
            .animateContentSize(
                spring(
                    stiffness = Spring.StiffnessHigh,
                ),
            )
    }

    // Define the trailing icon based on search state
    val trailingIconComp: @Composable () -> Unit = if (isSearchActive &&
        queryText.isNotEmpty()
    ) {
        // When search is active and has text, show clear button
        @Composable {
            // This clears only the query. The search stays active, unlike onActiveStateChanged,
            // which also clears the query but then reports the new active state. Local and caller
            // state are both reset so the text field and the caller agree.
            IconButton(
                onClick = {
                    queryText = ""
                    onQueryChange("")
                },
            ) {
            }
        }
    } else {
        // Otherwise, show the action buttons including the downloads shortcut
        @Composable {
            // These buttons show whenever the search is inactive or the query is empty. Clearing
            // the text while active brings them back in place of the clear button.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // First button: has no click action
                IconButton(onClick = { }) {
                }

                // Second button: Navigates to the Downloads screen when clicked
                IconButton(onClick = { navController.navigate(DownloadScreenRoute(null, null, null, null)) }) {
                    Icon(imageVector = Icons.Rounded.Download, contentDescription = "Downloads")
                }
            }
        }
    }

    // Set colors based on search active/inactive state
    val searchColors = SearchBarDefaults.colors(
        containerColor = if (isSearchActive) {
            // The expanded bar uses the screen background colour so it blends with the screen
            // behind it.
            MaterialTheme.colorScheme.background
        } else {
            // The collapsed bar uses surfaceContainerLow so it stands apart from the background.
            // Tonal elevation is 0dp, so this colour is not tinted further.
            MaterialTheme.colorScheme
                .surfaceContainerLow
        },
    )

    // Set window insets based on search state
    val searchBarInsets = if (isSearchActive) {
        // When active, the default insets keep the expanded content clear of the system bars.
        SearchBarDefaults.windowInsets
    } else {
        // When inactive, no insets are applied because the bar sits embedded in its parent layout,
        // and the explicit padding sets its spacing.
        WindowInsets(0.dp)
    }

    // Create and display the search bar
    SearchBar(
        query = queryText,
        onQueryChange = { newQuery ->
            queryText = newQuery
            onQueryChange(newQuery)
        },
        onSearch = searchAction,
        active = isSearchActive,
        onActiveChange = onActiveStateChanged,
        modifier = searchBarModifier,
        enabled = false,
        placeholder = {
        },
        leadingIcon = {
            if (isSearchActive) {
                // When search is active, show a button that deactivates search
                IconButton(onClick = { onActiveStateChanged(false) }) {
                }
            } else {
                // When search is inactive, show a search magnifying glass icon
                Icon(
                    imageVector = Icons.Rounded.Search,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        },
        trailingIcon = trailingIconComp,
        colors = searchColors,
        tonalElevation = 0.dp,
        windowInsets = searchBarInsets,
    ) {
    }
}
