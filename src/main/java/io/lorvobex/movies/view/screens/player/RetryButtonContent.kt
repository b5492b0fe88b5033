/*
 * Draws a Retry button in Compose; each click first clears the view model's error and then asks it
 * to retry playback, in that order.
 */
package io.lorvobex.movies.view.screens.player

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import io.lorvobex.movies.viewmodel.VideoPlayerViewModel

internal class RetryButtonContent(
    private val viewModel: VideoPlayerViewModel
) {
    @Composable
    operator fun invoke() {
        Button(onClick = {
            viewModel.clearError()
            viewModel.retryPlayback()
        }) {
            Text("Retry")
        }
    }
}
