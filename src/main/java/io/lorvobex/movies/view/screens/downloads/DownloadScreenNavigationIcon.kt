package io.lorvobex.movies.view.screens.downloads

import H1.y
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Suppress("MemberVisibilityCanBePrivate")
internal class DownloadScreenNavigationIcon(
    private val navController: y
) {
    @Composable
    fun Content() {
        // Tapping the button calls o on the navigation controller.
        IconButton(
            // Leaves the downloads screen.
            onClick = { navController.o() }
        ) { downloadScreenIconContent() }
    }
}
