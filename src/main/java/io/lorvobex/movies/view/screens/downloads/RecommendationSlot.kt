/*
 * Shows a recommendation message in a lazy list slot while a shared flag is set. Dismissing the
 * message clears the flag, and its second action opens the download settings screen.
 */
package io.lorvobex.movies.view.screens.downloads

import androidx.navigation.NavController
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import io.lorvobex.movies.view.components.RecommendationMessage
import io.lorvobex.movies.view.navigation.DownloadSettingsRoute

internal class RecommendationSlot(
    private val navController: NavController,
    private val showRecommendation: MutableState<Boolean>
) {
    @Composable
    fun Item(scope: LazyItemScope) {

        // The flag is a MutableState, so clearing it recomposes this slot with nothing in it.
        if (showRecommendation.value) {
            RecommendationMessage(
                { showRecommendation.value = false },
                // Opens the download settings screen.
                { navController.navigate(DownloadSettingsRoute) }
            )
        }
    }
}
