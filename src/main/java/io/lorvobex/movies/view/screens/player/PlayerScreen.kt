/*
 * Plays a route's URL full screen on top of the shared VideoPlayerViewModel, whose Compose states
 * drive the overlay, the pickers and the error dialog. Three DisposableEffects tie the player to
 * this screen. The first, keyed on the URL, starts playback and hides the system bars, and
 * releases the player on dispose. The second sets the picture-in-picture parameters once per
 * context. The third pauses playback on lifecycle events and keeps the PiP flag in step. Three
 * local flags open the side pickers: the controls set them and each picker clears its own.
 */
package io.lorvobex.movies.view.screens.player

import android.app.Application
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.util.Rational
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import io.lorvobex.movies.dataSource.statusUtils.findActivity
import io.lorvobex.movies.utils.SystemSettings
import io.lorvobex.movies.utils.getQualityDescription
import io.lorvobex.movies.view.navigation.VideoPlayerRoute
import io.lorvobex.movies.viewmodel.VideoPlayerViewModel

/**
 * Plays the route's URL full screen in a PlayerView under the app's own controls, with speed,
 * quality and subtitle pickers, an error dialog and picture-in-picture. Leaving the screen saves the
 * position, frees the player and gives back the orientation and the system bars.
 */
@Composable
fun VideoPlayerScreen(videoPlayerRoute: VideoPlayerRoute, navController: NavController) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered, so every recomposition gets the same process-wide instance. It is not scoped to
    // the navigation entry, so its state is reset only by releasePlayer.
    val viewModel = remember { VideoPlayerViewModel.getInstance(context.applicationContext as Application) }
    // Starts as FIT. Both the AndroidView factory and its update read this state, so a new value
    // set through the controls is applied to the view on the next recomposition.
    val resizeMode = remember { mutableIntStateOf(AspectRatioFrameLayout.RESIZE_MODE_FIT) }
    // Each of these three flags drives one PickerPanel below. They are passed to the controls,
    // which open a panel, and to the matching picker content, which closes it.
    val showSpeedOptions = remember { mutableStateOf(false) }
    val showQualityOptions = remember { mutableStateOf(false) }
    val showSubtitleOptions = remember { mutableStateOf(false) }

    // Keyed on the URL. A new URL first runs the old effect's onDispose (releasePlayer) and then
    // initializePlayer for the new one. A recomposition with the same URL leaves the running
    // player alone.
    DisposableEffect(videoPlayerRoute.videoUrl) {
        viewModel.initializePlayer(videoPlayerRoute.videoUrl)
        SystemSettings.hideSystemUI(context.findActivity())
        onDispose { viewModel.releasePlayer() }
    }
    // Keyed on the context, so the PiP parameters are set again only when the screen gets a
    // different context.
    DisposableEffect(context) { enablePictureInPicture(context, this) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            val inPip = context.findActivity()?.isInPictureInPictureMode == true
            when (event) {
                // Entering PiP also pauses the activity; the video keeps playing in the small window.
                Lifecycle.Event.ON_PAUSE -> if (!inPip) viewModel.player.value?.pause()
                // Stop pauses even in PiP and clears the PiP flag, so the overlay can show again
                // afterwards.
                Lifecycle.Event.ON_STOP -> {
                    viewModel.player.value?.pause()
                    viewModel.setInPipMode(false)
                }
                // On resume the flag follows the activity's actual mode. This hides the controls
                // in the small window and brings them back in full screen.
                Lifecycle.Event.ON_RESUME -> viewModel.setInPipMode(inPip)
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The observer registered above is handed to PlayerDisposableEffect, whose result becomes
        // this effect's disposal.
        PlayerDisposableEffect(lifecycleOwner, observer, context)
    }

    // With no quality picked yet the label is "Auto". Otherwise the picked pair's label, such as
    // "720p", goes through getQualityDescription.
    val currentQualityDescription = viewModel.currentQuality.value?.let { getQualityDescription(it.first) } ?: "Auto"

    // Box children are drawn in order, so each later layer sits above the earlier ones: the video,
    // then the tap layer, the controls, the pickers and the dialog.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        AndroidView(
            factory = { createPlayerView(resizeMode, viewModel.player, it) },
            update = { updatePlayerView(resizeMode, viewModel.player, it) },
            modifier = Modifier.fillMaxSize()
        )
        // A tap anywhere on the video shows or hides the controls.
        Box(modifier = Modifier.fillMaxSize().pointerInput(Unit) { detectTapGestures { toggleControls(viewModel) } })

        // Controls stay hidden in PiP even when the view model marks them visible.
        AnimatedVisibility(
            visible = viewModel.areControlsVisible.value && !viewModel.isInPipMode.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // PlayerControlsContent returns a composable lambda, which is invoked here with the
            // AnimatedVisibilityScope.
            PlayerControlsContent(
                videoPlayerRoute, currentQualityDescription, viewModel, viewModel.player, navController, context,
                viewModel.isPlaying, viewModel.isBuffering, viewModel.currentPosition, viewModel.duration,
                viewModel.areControlsVisible, viewModel.isInPipMode, resizeMode, viewModel.playbackSpeed,
                viewModel.currentSubtitle, showSpeedOptions, showQualityOptions, showSubtitleOptions
            )(this)
        }
        PickerPanel(visible = showSpeedOptions.value) {
            PlaybackSpeedContent(viewModel, viewModel.playbackSpeed, showSpeedOptions)(this)
        }
        PickerPanel(visible = showQualityOptions.value) {
            QualityOptionsContent(viewModel, viewModel.currentQuality, showQualityOptions)(this)
        }
        PickerPanel(visible = showSubtitleOptions.value) {
            SubtitleOptionsContent(viewModel, viewModel.currentSubtitle, showSubtitleOptions)(this)
        }

        // The dialog shows while an error message is set. Dismissing it clears the message, and
        // the confirm button retries playback.
        viewModel.error.value?.let { message ->
            AlertDialog(
                onDismissRequest = { clearPlayerError(viewModel) },
                confirmButton = { RetryButtonContent(viewModel)() },
                dismissButton = { ClearErrorButtonContent(viewModel)() },
                title = { Text("Playback error") },
                text = { Text(message) }
            )
        }
    }
}

/** A picker (speed, quality, subtitles) sliding in from the right edge while [visible]. */
@Composable
private fun BoxScope.PickerPanel(visible: Boolean, content: @Composable AnimatedVisibilityScope.() -> Unit) =
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.align(Alignment.CenterEnd),
        enter = slideInHorizontally { it },
        exit = slideOutHorizontally { it },
        content = content
    )

/** The view shows the player without its own controller (the overlay replaces it) and keeps the screen on. */
@androidx.annotation.OptIn(UnstableApi::class)
private fun createPlayerView(resizeMode: MutableIntState, player: State<ExoPlayer?>, context: Context): PlayerView =
    PlayerView(context).apply {
        useController = false
        keepScreenOn = true
        // The player may still be null when the view is first created; updatePlayerView attaches
        // it once it exists.
        this.player = player.value
        this.resizeMode = resizeMode.intValue
    }

@androidx.annotation.OptIn(UnstableApi::class)
private fun updatePlayerView(resizeMode: MutableIntState, player: State<ExoPlayer?>, view: PlayerView) {
    // Runs on recompositions that read these states. A player built after a URL change gets
    // attached, and a null after release detaches the old one.
    view.player = player.value
    view.resizeMode = resizeMode.intValue
}

/**
 * Gives the activity its picture-in-picture parameters: the 16:9 shape and a play/pause action that
 * PipReceiver handles.
 */
private fun enablePictureInPicture(context: Context, scope: DisposableEffectScope): DisposableEffectResult {
    val intent = Intent(context, PipReceiver::class.java).setAction(PipReceiver.ACTION_PLAY_PAUSE)
    // Request code 0 with the same intent each time. FLAG_IMMUTABLE supplies the mutability flag
    // that recent Android versions require on a PendingIntent.
    val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    val playPause = RemoteAction(
        Icon.createWithResource(context, android.R.drawable.ic_media_play), "Play/Pause", "Play or pause", pendingIntent
    )
    // When no activity is found, no parameters are set.
    context.findActivity()?.setPictureInPictureParams(
        PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).setActions(listOf(playPause)).build()
    )
    return EmptyDisposableEffect()
}

private fun clearPlayerError(viewModel: VideoPlayerViewModel) {
    viewModel.clearError()
}

private fun toggleControls(viewModel: VideoPlayerViewModel) {
    viewModel.toggleControlsVisibility()
}
