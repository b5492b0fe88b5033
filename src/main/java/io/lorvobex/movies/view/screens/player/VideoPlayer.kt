package io.lorvobex.movies.view.screens.player

import A0.a_2
import A0.b_2
import A0.c_2
import android.util.Log
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import io.lorvobex.movies.view.navigation.VideoPlayerRoute
import N0.u
import N0.z
import q0.F_2
import q0.H_2
import q0.I_2
import q0.K_2
import q0.O_2
import q0.P_2
import q0.S_2
import q0.V_2
import q0.W_2
import q0.e_2
import q0.k_2
import q0.l0_2
import q0.n0_2
import q0.q0_2
import q0.r_2
import z0.f_2
import z0.g_2
import z0.v_2
import java.io.File
import java.io.IOException

@Composable
@OptIn(UnstableApi::class)
fun VideoPlayer(details: VideoPlayerRoute, navController: H1.y) {
    // The application context, not this composition's context, goes into the static cache. That
    // way the long-lived instance holds no reference to the screen's Activity.
    val context = LocalContext.current

    Scaffold { padding ->
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            color = MaterialTheme.colorScheme.background
        ) {
            val view = LocalView.current
            // Remembered across recompositions and started at NONE to match the initial mode
            // passed below. After that it is changed only by the repeat-mode listener registered
            // in setupPlayer.
            var repeatMode = remember { mutableStateOf(J7.a_2.NONE) }

            // Creates the shared video cache only once.
            if (q2.r_2.a_3 == null) {
                // This static is checked on every recomposition but assigned only while null. The
                // first instance therefore outlives this screen and is reused by every later
                // player. 1073741824 is 1024 × 1024 × 1024. Files live under the app's cache
                // directory in "video".
                q2.r_2.a_3 = x0.u(
                    File(context.cacheDir, "video"),
                    x0.r_2(1073741824L),
                    v0.b_2(context.applicationContext, "exoplayer_internal.db", null, 1),
                    false,
                )
            }

            // The single media item carries the route's URL and uses the route's title as its
            // metadata title. The playlist therefore always has exactly one entry.
            J7.a(
                Modifier.fillMaxSize(),
                listOf(
                    N7.a_2(
                        details.videoUrl,
                        I_2(H_2().apply { a = details.title })
                    )
                ),
                true,
                true,
                true,
                L7.a_2(true, true, true, true, false, false, true),
                0L,
                0L,
                J7.a_2.NONE,
                0.8f,
                ::ignoreLong,
                null,
                null,
                null,
                true,
                false,
                true,
            ) {
                // The remembered state is handed over so the player's listener can write
                // repeat-mode changes back into composition state. Readers of repeatMode then
                // recompose when the mode changes.
                setupPlayer(repeatMode)
            }



            // Keyed on Unit, so the effect runs once when this Surface enters composition and is
            // not restarted by recomposition.
            DisposableEffect(Unit) {
                view.keepScreenOn = true

                // Clearing the flag when leaving composition lets the screen sleep again after
                // navigating away. Without it, the view could keep the display on.
                onDispose {
                    view.keepScreenOn = false
                }
            }
        }
    }
}

/**
 * Passed where a Long callback is expected; the value it receives is discarded.
 */
private fun ignoreLong(long: Long) {
}

@OptIn(UnstableApi::class)
private fun ExoPlayer.setupPlayer(repeatModeState: MutableState<J7.a_2>) {
    // Logs the current volume, then registers a listener that mirrors the repeat mode into the state.
    val impl = this as v_2
    // The cast throws ClassCastException if the receiver is not a v_2, so setupPlayer only works
    // with that implementation.
    impl.l3()
    // Logged at error level, so the line appears even under filters that hide debug and info
    // output.
    Log.e("VOLUME", impl.C0.toString())
    // Of all the callbacks on this listener, only onRepeatModeChanged changes any state.
    impl.W.K.a(
        object : c_2 {
            // Runs for each repeat-mode change. Writing to a MutableState makes composables that
            // read repeatMode recompose.
            override fun onRepeatModeChanged(eventTime: a_2, rMode: Int) {
                // Only 0, 1 and 2 are accepted and map to NONE, ONE and ALL. Any other value
                // throws inside the callback, so the state only ever holds these three values.
                repeatModeState.value = when (rMode) {
                    0 -> J7.a_2.NONE
                    1 -> J7.a_2.ONE
                    2 -> J7.a_2.ALL
                    else -> throw IllegalStateException("This is not ExoPlayer repeat mode.")
                }
            }

            // Every override from here on has an empty body, so these events are received and
            // ignored.
            override fun onIsLoadingChanged(eventTime: a_2, isLoading: Boolean) {}
            override fun onAudioAttributesChanged(
                eventTime: a_2,
                audioAttributes: e_2,
            ) {
            }

            override fun onAudioCodecError(eventTime: a_2, audioCodecError: Exception) {}

            override fun onAudioDisabled(eventTime: a_2, decoderCounters: f_2) {}

            override fun onAudioEnabled(eventTime: a_2, decoderCounters: f_2) {}

            override fun onAudioInputFormatChanged(
                eventTime: a_2,
                insertionFormat: r_2,
                decoderReuseEvaluation: g_2?,
            ) {
            }

            override fun onAudioPositionAdvancing(eventTime: a_2, positionUs: Long) {}

            override fun onAudioUnderrun(
                eventTime: a_2,
                bufferSize: Int,
                bufferSizeMs: Long,
                elapsedSinceLastFeedMs: Long,
            ) {
            }

            override fun onAvailableCommandsChanged(
                eventTime: a_2,
                availableCommands: S_2,
            ) {
            }

            override fun onBandwidthEstimate(
                eventTime: a_2,
                totalLoadTimeMs: Int,
                totalBytesLoaded: Long,
                bitrateEstimate: Long,
            ) {
            }


            override fun onDownstreamFormatChanged(
                eventTime: a_2,
                mediaLoadData: z,
            ) {
            }

            override fun onDrmKeysLoaded(eventTime: a_2) {}

            override fun onDrmKeysRemoved(eventTime: a_2) {}

            override fun onDrmKeysRestored(eventTime: a_2) {}

            override fun onDrmSessionAcquired(eventTime: a_2) {}

            override fun onDrmSessionManagerError(eventTime: a_2, error: Exception) {}

            override fun onDrmSessionReleased(eventTime: a_2) {}

            override fun onDroppedVideoFrames(
                eventTime: a_2,
                droppedFrames: Int,
                elapsedMs: Long,
            ) {
            }

            override fun onEvents(player: W_2, events: b_2) {}

            override fun onIsPlayingChanged(eventTime: a_2, isPlaying: Boolean) {}

            override fun onLoadCanceled(
                eventTime: a_2,
                loadEventInfo: u,
                mediaLoadData: z,
            ) {
            }

            override fun onLoadCompleted(
                eventTime: a_2,
                loadEventInfo: u,
                mediaLoadData: z,
            ) {
            }

            override fun onLoadError(
                eventTime: a_2,
                loadEventInfo: u,
                mediaLoadData: z,
                error: IOException,
                wasCanceled: Boolean,
            ) {
            }

            override fun onLoadStarted(
                eventTime: a_2,
                loadEventInfo: u,
                mediaLoadData: z,
            ) {
            }

            override fun onLoadingChanged(eventTime: a_2, isLoading: Boolean) {}

            override fun onMediaItemTransition(
                eventTime: a_2,
                mediaItem: F_2?,
                reason: Int,
            ) {
            }

            override fun onMediaMetadataChanged(
                eventTime: a_2,
                mediaMetadata: I_2,
            ) {
            }

            override fun onMetadata(eventTime: a_2, metadata: K_2) {}

            override fun onPlayWhenReadyChanged(
                eventTime: a_2,
                playWhenReady: Boolean,
                reason: Int,
            ) {
            }

            override fun onPlaybackParametersChanged(
                eventTime: a_2,
                playbackParameters: P_2,
            ) {
            }

            override fun onPlaybackStateChanged(eventTime: a_2, state: Int) {}

            override fun onPlaybackSuppressionReasonChanged(
                eventTime: a_2,
                playbackSuppressionReason: Int,
            ) {
            }

            override fun onPlayerError(eventTime: a_2, error: O_2) {}

            override fun onPlayerErrorChanged(eventTime: a_2, error: O_2?) {}

            override fun onPlayerReleased(eventTime: a_2) {}

            override fun onPlayerStateChanged(
                eventTime: a_2,
                playWhenReady: Boolean,
                playbackState: Int,
            ) {
            }

            override fun onPlaylistMetadataChanged(
                eventTime: a_2,
                mediaMetadata: I_2,
            ) {
            }

            override fun onPositionDiscontinuity(eventTime: a_2, reason: Int) {}

            override fun onRenderedFirstFrame(
                eventTime: a_2,
                output: Any,
                renderTimeMs: Long,
            ) {
            }

            override fun onRendererReadyChanged(
                eventTime: a_2,
                rendererName: Int,
                rendererFormat: Int,
                ready: Boolean,
            ) {
            }

            override fun onSeekStarted(eventTime: a_2) {}

            override fun onShuffleModeChanged(eventTime: a_2, shuffleModeEnabled: Boolean) {}

            override fun onSkipSilenceEnabledChanged(
                eventTime: a_2,
                skipSilenceEnabled: Boolean,
            ) {
            }

            override fun onSurfaceSizeChanged(eventTime: a_2, width: Int, height: Int) {}

            override fun onTimelineChanged(eventTime: a_2, reason: Int) {}

            override fun onTrackSelectionParametersChanged(
                eventTime: a_2,
                parameters: l0_2,
            ) {
            }

            override fun onTracksChanged(eventTime: a_2, tracks: n0_2) {}

            override fun onUpstreamDiscarded(eventTime: a_2, mediaLoadData: z) {}

            override fun onVideoCodecError(eventTime: a_2, videoCodecError: Exception) {}

            override fun onVideoDecoderInitialized(
                eventTime: a_2,
                decoderName: String,
                initializationDurationMs: Long,
            ) {
            }

            override fun onVideoDecoderReleased(eventTime: a_2, decoderName: String) {}

            override fun onVideoDisabled(eventTime: a_2, decoderCounters: f_2) {}

            override fun onVideoEnabled(eventTime: a_2, decoderCounters: f_2) {}

            override fun onVideoFrameProcessingOffset(
                eventTime: a_2,
                totalProcessingOffsetUs: Long,
                frameCount: Int,
            ) {
            }

            override fun onVideoInputFormatChanged(
                eventTime: a_2,
                format: r_2,
                decoderReuseEvaluation: g_2?,
            ) {
            }

            override fun onVideoSizeChanged(
                eventTime: a_2,
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float,
            ) {
            }

            override fun onAudioTrackInitialized(
                eventTime: a_2,
                audioTrackConfig: B0.y,
            ) {

            }

            override fun onCues(eventTime: a_2, cues: List<*>) {
            }

            override fun onVolumeChanged(eventTime: a_2, volume: Float) {
            }

            override fun onAudioDecoderInitialized(
                eventTime: a_2,
                decoderName: String,
                initializedTimestampMs: Long,
            ) {
            }

            override fun onAudioDecoderReleased(eventTime: a_2, decoderName: String) {

            }

            override fun onAudioSinkError(eventTime: a_2, audioSinkError: Exception) {

            }

            override fun onAudioTrackReleased(
                eventTime: a_2,
                audioTrackConfig: B0.y,
            ) {

            }

            override fun onMaxSeekToPreviousPositionChanged(
                eventTime: a_2,
                maxSeekToPreviousPositionMs: Long,
            ) {
            }

            override fun onSeekBackIncrementChanged(
                eventTime: a_2,
                seekBackIncrementMs: Long,
            ) {
            }

            override fun onSeekForwardIncrementChanged(
                eventTime: a_2,
                seekForwardIncrementMs: Long,
            ) {
            }

            override fun onAudioDecoderInitialized(
                eventTime: a_2,
                decoderName: String,
                initializedTimestampMs: Long,
                initializationDurationMs: Long,
            ) {
            }

            override fun onAudioSessionIdChanged(eventTime: a_2, audioSessionId: Int) {

            }

            override fun onCues(eventTime: a_2, cueGroup: s0.c_2) {

            }

            override fun onDeviceInfoChanged(eventTime: a_2, deviceInfo: k_2) {

            }

            override fun onDeviceVolumeChanged(
                eventTime: a_2,
                volume: Int,
                muted: Boolean,
            ) {

            }

            override fun onDrmSessionAcquired(eventTime: a_2, state: Int) {

            }

            override fun onPositionDiscontinuity(
                eventTime: a_2,
                oldPosition: V_2,
                newPosition: V_2,
                reason: Int,
            ) {

            }

            override fun onVideoDecoderInitialized(
                eventTime: a_2,
                decoderName: String,
                initializedTimestampMs: Long,
                initializationDurationMs: Long,
            ) {
            }

            override fun onVideoSizeChanged(eventTime: a_2, videoSize: q0_2) {
            }

        },
    )
}
