/*
 * Shows the player's playback-speed picker as a selection card. The current speed is read from
 * state each time this content composes, a chosen option goes to the view model, and dismissing
 * clears the shared flag that keeps the picker open.
 */
package io.lorvobex.movies.view.screens.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import io.lorvobex.movies.view.components.player.SelectionCard
import io.lorvobex.movies.viewmodel.VideoPlayerViewModel

class PlaybackSpeedContent(
    private val viewModel: VideoPlayerViewModel,
    private val playbackSpeed: State<Float>,
    private val showSpeedOptions: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Each pair holds a speed multiplier and its label, from 0.25x to 2.0x in steps of 0.25.
        // The list is rebuilt on every composition.
        val speeds = listOf(
            0.25f to "Very Slow", 0.5f to "Slow", 0.75f to "Slightly Slow",
            1.0f to "Normal", 1.25f to "Slightly Fast", 1.5f to "Fast",
            1.75f to "Very Fast", 2.0f to "Double Speed"
        )

        SelectionCard(
            title = "Playback Speed",
            options = speeds,
            currentSelection = playbackSpeed.value,
            onOptionSelected = { setPlaybackSpeed(viewModel, it) },
            onDismiss = { hideSpeedOptions(showSpeedOptions) }
        )
    }

    companion object {
        /**
         * This handler only forwards the speed; on its own it does not clear showSpeedOptions.
         */
        private fun setPlaybackSpeed(viewModel: VideoPlayerViewModel, speed: Float) {
            viewModel.setPlaybackSpeed(speed)
        }

        private fun hideSpeedOptions(showSpeedOptions: MutableState<Boolean>) {
            showSpeedOptions.value = false
        }
    }
}
