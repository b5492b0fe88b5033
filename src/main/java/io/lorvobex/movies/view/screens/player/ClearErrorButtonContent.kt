/*
 * Draws a Close button in Compose whose click only calls clearError on the view model; callers
 * invoke the instance like a composable function.
 */
package io.lorvobex.movies.view.screens.player

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import io.lorvobex.movies.viewmodel.VideoPlayerViewModel

internal class ClearErrorButtonContent(
    private val viewModel: VideoPlayerViewModel
) {
    @Composable
    operator fun invoke() {
        Button(onClick = { viewModel.clearError() }) {
            Text("Close")
        }
    }
}
