package io.lorvobex.movies.view.screens.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import io.lorvobex.movies.view.components.player.SelectionCard
import io.lorvobex.movies.viewmodel.VideoPlayerViewModel

/**
 * Shows the subtitle picker, and the dismiss action hides it by setting showSubtitleOptions to
 * false.
 */
internal class SubtitleOptionsContent(
    private val viewModel: VideoPlayerViewModel,
    private val currentSubtitle: State<Pair<*, String>?>,
    private val showSubtitleOptions: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Each option uses the subtitle label both as its value and as its display text
        val subtitles = viewModel.availableSubtitles.value.map { 
            Pair(it.second, it.second) 
        }
        // A missing selection shows as "None"; otherwise the label is the second field of the
        // current pair.
        val currentSubtitleLabel = currentSubtitle.value?.second ?: "None"
        SelectionCard(
            "Subtitles",
            subtitles,
            currentSubtitleLabel,
            { label ->
                val subtitle = viewModel.availableSubtitles.value.first { it.second == label }
                viewModel.setSubtitle(subtitle)
            },
            { showSubtitleOptions.value = false }
        )
    }
}
