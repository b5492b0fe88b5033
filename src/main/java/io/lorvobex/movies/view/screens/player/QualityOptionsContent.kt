/*
 * Shows a card for picking the video quality from the view model's available qualities. Each
 * option pairs a quality's first value with its description. Choosing one looks up the matching
 * full entry and hands it to the view model, while dismissing sets the shared visibility flag to
 * false.
 */
package io.lorvobex.movies.view.screens.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import io.lorvobex.movies.utils.getQualityDescription
import io.lorvobex.movies.view.components.player.SelectionCard
import io.lorvobex.movies.viewmodel.VideoPlayerViewModel

class QualityOptionsContent(
    private val viewModel: VideoPlayerViewModel,
    private val currentQuality: State<Pair<String, *>?>,
    private val showQualityOptions: MutableState<Boolean> // UI state for visibility
) {

    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The key kept for each option is the quality's first value, which selectQuality later
        // matches against.
        val availableQualities = viewModel.availableVideoQualities.value.map {
            Pair(it.first, getQualityDescription(it.first))
        }
        val currentActiveQuality = currentQuality.value

        SelectionCard(
            title = "Video Quality",
            currentSelection = currentActiveQuality?.first ?: "Auto",
            options = availableQualities,
            onOptionSelected = { selectedQualityValue ->
                selectQuality(viewModel, selectedQualityValue)
            },
            onDismiss = { hideQualityOptions(showQualityOptions) }
        )
    }

    companion object {
        /**
         * Only writes false, so calling it while already hidden changes nothing.
         */
        fun hideQualityOptions(showQualityOptions: MutableState<Boolean>) {
            showQualityOptions.value = false
        }

        private fun selectQuality(
            viewModel: VideoPlayerViewModel,
            qualityValue: String
        ) {
            // first returns the earliest entry with that value and throws NoSuchElementException
            // if none matches.
            viewModel.availableVideoQualities.value.first { it.first == qualityValue }
                .let { qualityInfo ->
                    viewModel.setVideoQuality(qualityInfo)
                }
        }
    }
}
