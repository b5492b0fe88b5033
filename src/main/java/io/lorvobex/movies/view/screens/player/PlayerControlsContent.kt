/*
 * Builds the player's overlay controls by reading a set of Compose states and handing their
 * current values, together with action callbacks, to VideoControllerUI. Play/pause, controls
 * visibility and the PiP flag go through the view model, while seek, pause and resume act directly
 * on the ExoPlayer held in state and are skipped while it is null. The resize mode and the three
 * option-panel flags are written here directly, and the panel toggles leave at most one panel
 * open. Orientation changes need the hosting activity found from the context and do nothing
 * without one.
 */
package io.lorvobex.movies.view.screens.player

import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.navigation.NavController
import io.lorvobex.movies.dataSource.statusUtils.findActivity
import io.lorvobex.movies.view.components.VideoControllerUI
import io.lorvobex.movies.view.navigation.VideoPlayerRoute
import io.lorvobex.movies.viewmodel.VideoPlayerViewModel

/**
 * The class holds states rather than plain values, so reading them inside invoke ties
 * recomposition to their changes. currentQualityDescription is a plain String, fixed for the
 * lifetime of this instance.
 */
class PlayerControlsContent(
    private val route: VideoPlayerRoute,
    private val currentQualityDescription: String,
    private val viewModel: VideoPlayerViewModel,
    private val player: State<ExoPlayer?>,
    private val navController: NavController,
    private val context: Context,
    private val isPlaying: State<Boolean>,
    private val isBuffering: State<Boolean>,
    private val currentPosition: MutableLongState,
    private val duration: MutableLongState,
    private val areControlsVisible: State<Boolean>,
    private val isInPipMode: State<Boolean>,
    private val resizeMode: MutableIntState,
    private val playbackSpeed: State<Float>,
    private val currentSubtitle: State<Pair<*, String>?>,
    private val showSpeedOptions: MutableState<Boolean>,
    private val showQualityOptions: MutableState<Boolean>,
    private val showSubtitleOptions: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Each panel toggle receives the panel it flips first and the two it closes after.
        // Swapping the argument order would open the wrong panel.
        VideoControllerUI(
            title = route.title,
            subtitle = route.subtitle,
            isPlaying = isPlaying.value,
            isBuffering = isBuffering.value,
            currentPosition = currentPosition.longValue,
            duration = duration.longValue,
            areControlsVisible = areControlsVisible.value,
            isInPictureInPictureMode = isInPipMode.value,
            currentResizeMode = resizeMode.intValue,
            currentPlaybackSpeed = playbackSpeed.value,
            currentQualityDescription = currentQualityDescription,
            currentSubtitleName = currentSubtitle.value?.second ?: "None",
            togglePlayPause = { togglePlayPause(viewModel) },
            onSeek = { newPosition -> seekPlayerTo(player, newPosition) },
            onPause = { pausePlayer(player) },
            onResume = { resumePlayer(player) },
            toggleControls = { toggleControlsVisibility(viewModel) },
            navigateBack = { navigateBack(navController) },
            onResize = { cycleResizeMode(resizeMode) },
            enterPip = { enterPictureInPicture(context, viewModel) },
            toggleOrientation = { toggleOrientation(context) },
            showSpeedOptions = { toggleSpeedOptions(showSpeedOptions, showQualityOptions, showSubtitleOptions) },
            showQualityOptions = { toggleQualityOptions(showQualityOptions, showSpeedOptions, showSubtitleOptions) },
            showSubtitleOptions = { toggleSubtitleOptions(showSubtitleOptions, showSpeedOptions, showQualityOptions) }
        )
    }

    companion object {
        private fun enterPictureInPicture(context: Context, viewModel: VideoPlayerViewModel) {
            // Picture-in-picture needs API 26 (O). Below that the whole call does nothing, and the
            // view model flag is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The window asks for a fixed 16:9 ratio whatever the video's own size is.
                val aspectRatio = android.util.Rational(16, 9)
                val params = PictureInPictureParams.Builder()
                    .setAspectRatio(aspectRatio)
                    .build()
                context.findActivity()?.enterPictureInPictureMode(params)
                // This runs whether or not an activity was found on the line above.
                viewModel.setInPipMode(true)
            }
        }

        // Steps to the next player resize mode: FIT -> FILL -> ZOOM -> FIXED_WIDTH -> FIXED_HEIGHT -> FIT
        private fun cycleResizeMode(resizeMode: MutableIntState) {
            // Any value outside FIT, FIXED_WIDTH, FILL and ZOOM, including FIXED_HEIGHT, goes back
            // to FIT, so an unknown mode always rejoins the cycle.
            resizeMode.intValue = when (resizeMode.intValue) {
                AspectRatioFrameLayout.RESIZE_MODE_FIT -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                AspectRatioFrameLayout.RESIZE_MODE_FILL -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
        }

        private fun navigateBack(navController: NavController) {
            // Leaves the player screen by popping the current back-stack entry. The Boolean result
            // of popBackStack is ignored.
            navController.popBackStack()
        }

        private fun pausePlayer(playerState: State<ExoPlayer?>) {
            playerState.value?.pause()
        }

        private fun resumePlayer(playerState: State<ExoPlayer?>) {
            playerState.value?.play()
        }

        /**
         * The position from the controller's onSeek is passed straight to seekTo, which takes
         * milliseconds.
         */
        private fun seekPlayerTo(player: State<ExoPlayer?>, position: Long) {
            player.value?.seekTo(position)
        }

        private fun toggleControlsVisibility(viewModel: VideoPlayerViewModel) {
            viewModel.toggleControlsVisibility()
        }

        private fun toggleOrientation(context: Context) {
            val activity = context.findActivity()
            // Only landscape switches to portrait. Any other requested orientation, including
            // unspecified, switches to landscape, so portrait goes to landscape and then back to
            // portrait. With no activity, the assignment is skipped.
            activity?.requestedOrientation =
                if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
        }

        private fun togglePlayPause(viewModel: VideoPlayerViewModel) {
            viewModel.togglePlayPause()
        }

        private fun toggleQualityOptions(
            showQualityOptions: MutableState<Boolean>,
            showSpeedOptions: MutableState<Boolean>,
            showSubtitleOptions: MutableState<Boolean>
        ) {
            // Flipping this flag and clearing the other two means pressing a button toggles its
            // own panel and closes any other. For example, with speed open, pressing quality gives
            // quality true and speed false, and pressing quality again closes it.
            showQualityOptions.value = !showQualityOptions.value
            showSpeedOptions.value = false
            showSubtitleOptions.value = false
        }

        private fun toggleSpeedOptions(
            showSpeedOptions: MutableState<Boolean>,
            showQualityOptions: MutableState<Boolean>,
            showSubtitleOptions: MutableState<Boolean>
        ) {
            // Follows the same rule as the quality toggle, with speed as the flag that is flipped.
            showSpeedOptions.value = !showSpeedOptions.value
            showQualityOptions.value = false
            showSubtitleOptions.value = false
        }

        private fun toggleSubtitleOptions(
            showSubtitleOptions: MutableState<Boolean>,
            showSpeedOptions: MutableState<Boolean>,
            showQualityOptions: MutableState<Boolean>
        ) {
            // Follows the same rule as the quality toggle, with subtitles as the flag that is
            // flipped.
            showSubtitleOptions.value = !showSubtitleOptions.value
            showSpeedOptions.value = false
            showQualityOptions.value = false
        }
    }
}
