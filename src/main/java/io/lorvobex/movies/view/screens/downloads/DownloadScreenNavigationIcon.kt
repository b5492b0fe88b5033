package io.lorvobex.movies.view.screens.downloads

import androidx.navigation.NavController
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Suppress("MemberVisibilityCanBePrivate")
internal class DownloadScreenNavigationIcon(
    private val navController: NavController
) {
    @Composable
    fun Content() {
        // Tapping the button pops this screen off the back stack.
        IconButton(
            // Leaves the downloads screen.
            onClick = { navController.popBackStack() }
        ) { downloadScreenIconContent() }
    }
}
