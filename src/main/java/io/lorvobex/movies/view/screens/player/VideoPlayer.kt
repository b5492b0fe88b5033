/*
 * Shows one route's network video full screen through the compose-video library's player, with a
 * shared video cache and the screen kept awake while visible. The route's URL and title become a
 * single media item. The library builds the ExoPlayer and runs a setup block on it, which
 * registers an analytics listener. That listener's only non-empty callback copies the player's
 * repeat mode into a remembered Compose state, and the state's value is passed back into the
 * player composable on each recomposition. The cache is initialized before the player call in the
 * same composition pass.
 */
package io.lorvobex.movies.view.screens.player

import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import androidx.media3.common.text.Cue
import androidx.media3.exoplayer.analytics.AnalyticsListener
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
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.Format
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioSink
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.navigation.NavController
import io.sanghun.compose.video.RepeatMode
import java.io.IOException
import io.sanghun.compose.video.cache.VideoPlayerCacheManager
import io.sanghun.compose.video.controller.VideoPlayerControllerConfig
import io.sanghun.compose.video.uri.VideoPlayerMediaItem

/**
 * Composes the player screen for one route. Everything inside is re-run on recomposition except
 * the remembered repeat-mode state and the effect keyed on Unit.
 */
@Composable
@OptIn(UnstableApi::class)
fun VideoPlayer(details: VideoPlayerRoute, navController: NavController) {
    // Only its applicationContext is used below, so the long-lived cache holds the application
    // context rather than this screen's Activity context.
    val context = LocalContext.current

    // The Scaffold's inner padding is applied to the Surface so the player stays inside the area
    // the Scaffold leaves free.
    Scaffold { padding ->
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            color = MaterialTheme.colorScheme.background
        ) {
            // Read here, in composable scope, because DisposableEffect's block is not composable
            // and cannot read LocalView.current itself.
            val view = LocalView.current
            // The MutableState object itself goes to setupPlayer so the listener can write to it.
            // Reading .value in the player call subscribes this composition, so each write
            // recomposes the screen and passes the updated mode in again. Without remember, every
            // recomposition would reset it to NONE.
            var repeatMode = remember { mutableStateOf(RepeatMode.NONE) }

            // Creates the shared video cache only once.
            // This is called on every recomposition but creates the cache only while none exists. The
            // first instance therefore outlives this screen and is reused by every later player.
            // 1073741824 is 1024 × 1024 × 1024. Files live under the app's cache directory.
            VideoPlayerCacheManager.initialize(context.applicationContext, 1073741824L)

            // Arguments are positional, so their order must match the library's parameter list
            // exactly. Adding or removing one shifts every later value onto a different parameter,
            // possibly one of a compatible type, which would then compile silently. The trailing
            // lambda has an ExoPlayer receiver, which is why setupPlayer can be called on it
            // without a qualifier.
            io.sanghun.compose.video.VideoPlayer(
                Modifier.fillMaxSize(),
                listOf(
                    VideoPlayerMediaItem.NetworkMediaItem(
                        details.videoUrl,
                        MediaMetadata.Builder().setTitle(details.title).build()
                    )
                ),
                true,
                true,
                true,
                VideoPlayerControllerConfig.Default.copy(
                    showSpeedAndPitchOverlay = true, showSubtitleButton = true, showCurrentTimeAndTotalTime = true,
                    showBufferingProgress = true, showForwardIncrementButton = false,
                    showBackwardIncrementButton = false, showBackTrackButton = true,
                ),
                0L,
                0L,
                repeatMode.value,
                0.8f,
                ::ignoreLong,
                SecureFlagPolicy.Inherit,
                {},
                {},
                true,
                false,
                true,
            ) {
                // Passes the state holder, not its current value. Passing repeatMode.value would
                // give the listener a copy it could not write back through.
                setupPlayer(repeatMode)
            }



            // Keyed on Unit, so the effect starts once when this Surface content enters
            // composition and is not restarted by recompositions.
            DisposableEffect(Unit) {
                // Keeps the display awake only while this view is attached with the flag set.
                view.keepScreenOn = true

                onDispose {
                    // Clears the flag when the content leaves composition, so the display can
                    // sleep again after navigating away.
                    view.keepScreenOn = false
                }
            }
        }
    }
}

/**
 * Matches a (Long) -> Unit parameter and discards every value it receives, so the time updates
 * passed to it have no effect.
 */
private fun ignoreLong(long: Long) {
}

/**
 * Runs against the player the library created. It logs the volume once at setup, then adds a
 * listener that keeps repeatModeState in step with the player. Later volume changes are not
 * logged, because onVolumeChanged below is empty.
 */
@OptIn(UnstableApi::class)
private fun ExoPlayer.setupPlayer(repeatModeState: MutableState<RepeatMode>) {
    // Logs the current volume, then registers a listener that mirrors the repeat mode into the state.
    // Logged at error level, so the line appears even under filters that hide debug and info
    // output.
    Log.e("VOLUME", volume.toString())
    // Adds the listener without keeping a reference, so it is never removed here. It stays
    // attached for as long as the player keeps it.
    addAnalyticsListener(
        object : AnalyticsListener {
            // Fires after any repeat-mode change on this player. The state write recomposes the
            // screen, which hands the same mode back to the player composable, so the screen's
            // value and the player's value stay equal.
            override fun onRepeatModeChanged(eventTime: EventTime, repeatMode: Int) {
                // Only OFF, ONE and ALL are accepted and map to NONE, ONE and ALL. Any other value
                // throws inside the callback, so the state only ever holds these three values.
                repeatModeState.value = when (repeatMode) {
                    Player.REPEAT_MODE_OFF -> RepeatMode.NONE
                    Player.REPEAT_MODE_ONE -> RepeatMode.ONE
                    Player.REPEAT_MODE_ALL -> RepeatMode.ALL
                    else -> throw IllegalStateException("This is not ExoPlayer repeat mode.")
                }
            }

            // From here on, every override has an empty body. Each event is received and ignored,
            // the same as AnalyticsListener's own default no-op methods, so deleting any of these
            // overrides would not change run-time behaviour.
            override fun onIsLoadingChanged(eventTime: EventTime, isLoading: Boolean) {}
            override fun onAudioAttributesChanged(
                eventTime: EventTime,
                audioAttributes: AudioAttributes,
            ) {
            }

            // Codec errors, like the DRM, load, sink and player errors below, reach this listener
            // but are neither logged nor surfaced by it.
            override fun onAudioCodecError(eventTime: EventTime, audioCodecError: Exception) {}

            override fun onAudioDisabled(eventTime: EventTime, decoderCounters: DecoderCounters) {}

            override fun onAudioEnabled(eventTime: EventTime, decoderCounters: DecoderCounters) {}

            override fun onAudioInputFormatChanged(
                eventTime: EventTime,
                insertionFormat: Format,
                decoderReuseEvaluation: DecoderReuseEvaluation?,
            ) {
            }

            override fun onAudioPositionAdvancing(eventTime: EventTime, positionUs: Long) {}

            override fun onAudioUnderrun(
                eventTime: EventTime,
                bufferSize: Int,
                bufferSizeMs: Long,
                elapsedSinceLastFeedMs: Long,
            ) {
            }

            override fun onAvailableCommandsChanged(
                eventTime: EventTime,
                availableCommands: Player.Commands,
            ) {
            }

            override fun onBandwidthEstimate(
                eventTime: EventTime,
                totalLoadTimeMs: Int,
                totalBytesLoaded: Long,
                bitrateEstimate: Long,
            ) {
            }


            override fun onDownstreamFormatChanged(
                eventTime: EventTime,
                mediaLoadData: MediaLoadData,
            ) {
            }

            override fun onDrmKeysLoaded(eventTime: EventTime) {}

            override fun onDrmKeysRemoved(eventTime: EventTime) {}

            override fun onDrmKeysRestored(eventTime: EventTime) {}

            // This one-argument form and the two-argument form further down are both empty, so
            // nothing depends on which one the player invokes.
            override fun onDrmSessionAcquired(eventTime: EventTime) {}

            override fun onDrmSessionManagerError(eventTime: EventTime, error: Exception) {}

            override fun onDrmSessionReleased(eventTime: EventTime) {}

            override fun onDroppedVideoFrames(
                eventTime: EventTime,
                droppedFrames: Int,
                elapsedMs: Long,
            ) {
            }

            // Receives the batch of events from one player iteration. It is empty, so no combined
            // event handling happens here.
            override fun onEvents(player: Player, events: AnalyticsListener.Events) {}

            override fun onIsPlayingChanged(eventTime: EventTime, isPlaying: Boolean) {}

            override fun onLoadCanceled(
                eventTime: EventTime,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData,
            ) {
            }

            override fun onLoadCompleted(
                eventTime: EventTime,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData,
            ) {
            }

            override fun onLoadError(
                eventTime: EventTime,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData,
                error: IOException,
                wasCanceled: Boolean,
            ) {
            }

            override fun onLoadStarted(
                eventTime: EventTime,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData,
            ) {
            }

            // Overridden alongside onIsLoadingChanged with the same empty body. Either form may be
            // invoked without any effect.
            override fun onLoadingChanged(eventTime: EventTime, isLoading: Boolean) {}

            override fun onMediaItemTransition(
                eventTime: EventTime,
                mediaItem: MediaItem?,
                reason: Int,
            ) {
            }

            override fun onMediaMetadataChanged(
                eventTime: EventTime,
                mediaMetadata: MediaMetadata,
            ) {
            }

            override fun onMetadata(eventTime: EventTime, metadata: Metadata) {}

            override fun onPlayWhenReadyChanged(
                eventTime: EventTime,
                playWhenReady: Boolean,
                reason: Int,
            ) {
            }

            override fun onPlaybackParametersChanged(
                eventTime: EventTime,
                playbackParameters: PlaybackParameters,
            ) {
            }

            // Playback-state changes, including buffering and ended, are ignored here, as is the
            // combined form in onPlayerStateChanged.
            override fun onPlaybackStateChanged(eventTime: EventTime, state: Int) {}

            override fun onPlaybackSuppressionReasonChanged(
                eventTime: EventTime,
                playbackSuppressionReason: Int,
            ) {
            }

            // Playback errors are not handled by this listener. Any reaction to a failed stream
            // has to come from the player composable or the player itself.
            override fun onPlayerError(eventTime: EventTime, error: PlaybackException) {}

            override fun onPlayerErrorChanged(eventTime: EventTime, error: PlaybackException?) {}

            override fun onPlayerReleased(eventTime: EventTime) {}

            override fun onPlayerStateChanged(
                eventTime: EventTime,
                playWhenReady: Boolean,
                playbackState: Int,
            ) {
            }

            override fun onPlaylistMetadataChanged(
                eventTime: EventTime,
                mediaMetadata: MediaMetadata,
            ) {
            }

            // The reason-only form and the form with old and new positions are both present and
            // empty.
            override fun onPositionDiscontinuity(eventTime: EventTime, reason: Int) {}

            override fun onRenderedFirstFrame(
                eventTime: EventTime,
                output: Any,
                renderTimeMs: Long,
            ) {
            }

            override fun onRendererReadyChanged(
                eventTime: EventTime,
                rendererName: Int,
                rendererFormat: Int,
                ready: Boolean,
            ) {
            }

            override fun onSeekStarted(eventTime: EventTime) {}

            override fun onShuffleModeChanged(eventTime: EventTime, shuffleModeEnabled: Boolean) {}

            override fun onSkipSilenceEnabledChanged(
                eventTime: EventTime,
                skipSilenceEnabled: Boolean,
            ) {
            }

            override fun onSurfaceSizeChanged(eventTime: EventTime, width: Int, height: Int) {}

            override fun onTimelineChanged(eventTime: EventTime, reason: Int) {}

            override fun onTrackSelectionParametersChanged(
                eventTime: EventTime,
                parameters: TrackSelectionParameters,
            ) {
            }

            override fun onTracksChanged(eventTime: EventTime, tracks: Tracks) {}

            override fun onUpstreamDiscarded(eventTime: EventTime, mediaLoadData: MediaLoadData) {}

            override fun onVideoCodecError(eventTime: EventTime, videoCodecError: Exception) {}

            // Paired with the four-argument overload further down. Both are empty, like the two
            // audio-decoder initialization overloads.
            override fun onVideoDecoderInitialized(
                eventTime: EventTime,
                decoderName: String,
                initializationDurationMs: Long,
            ) {
            }

            override fun onVideoDecoderReleased(eventTime: EventTime, decoderName: String) {}

            override fun onVideoDisabled(eventTime: EventTime, decoderCounters: DecoderCounters) {}

            override fun onVideoEnabled(eventTime: EventTime, decoderCounters: DecoderCounters) {}

            override fun onVideoFrameProcessingOffset(
                eventTime: EventTime,
                totalProcessingOffsetUs: Long,
                frameCount: Int,
            ) {
            }

            override fun onVideoInputFormatChanged(
                eventTime: EventTime,
                format: Format,
                decoderReuseEvaluation: DecoderReuseEvaluation?,
            ) {
            }

            // Both video-size forms ignore the reported dimensions. The player composable's layout
            // does not take them from this listener.
            override fun onVideoSizeChanged(
                eventTime: EventTime,
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float,
            ) {
            }

            override fun onAudioTrackInitialized(
                eventTime: EventTime,
                audioTrackConfig: AudioSink.AudioTrackConfig,
            ) {

            }

            // The List<Cue> form and the CueGroup form are both empty, so subtitle cues are not
            // read here even though the subtitle button is enabled.
            override fun onCues(eventTime: EventTime, cues: List<Cue>) {
            }

            // Volume changes after setup pass through here unrecorded. The only volume output is
            // the single log line written when setupPlayer runs.
            override fun onVolumeChanged(eventTime: EventTime, volume: Float) {
            }

            // Three-argument form of the audio-decoder initialization callback. The four-argument
            // form below is also empty.
            override fun onAudioDecoderInitialized(
                eventTime: EventTime,
                decoderName: String,
                initializedTimestampMs: Long,
            ) {
            }

            override fun onAudioDecoderReleased(eventTime: EventTime, decoderName: String) {

            }

            override fun onAudioSinkError(eventTime: EventTime, audioSinkError: Exception) {

            }

            override fun onAudioTrackReleased(
                eventTime: EventTime,
                audioTrackConfig: AudioSink.AudioTrackConfig,
            ) {

            }

            override fun onMaxSeekToPreviousPositionChanged(
                eventTime: EventTime,
                maxSeekToPreviousPositionMs: Long,
            ) {
            }

            override fun onSeekBackIncrementChanged(
                eventTime: EventTime,
                seekBackIncrementMs: Long,
            ) {
            }

            override fun onSeekForwardIncrementChanged(
                eventTime: EventTime,
                seekForwardIncrementMs: Long,
            ) {
            }

            // Four-argument overload that also carries the initialization duration. It is ignored
            // like its three-argument counterpart.
            override fun onAudioDecoderInitialized(
                eventTime: EventTime,
                decoderName: String,
                initializedTimestampMs: Long,
                initializationDurationMs: Long,
            ) {
            }

            override fun onAudioSessionIdChanged(eventTime: EventTime, audioSessionId: Int) {

            }

            // CueGroup form of the cue callback. Its cues are not forwarded anywhere.
            override fun onCues(eventTime: EventTime, cueGroup: CueGroup) {

            }

            override fun onDeviceInfoChanged(eventTime: EventTime, deviceInfo: DeviceInfo) {

            }

            // Device volume and mute changes are ignored, unlike the repeat mode, which is the
            // only player setting mirrored into Compose state.
            override fun onDeviceVolumeChanged(
                eventTime: EventTime,
                volume: Int,
                muted: Boolean,
            ) {

            }

            // Two-argument DRM session callback that also carries a state value. It is empty like
            // the one-argument form above.
            override fun onDrmSessionAcquired(eventTime: EventTime, state: Int) {

            }

            // Carries the old and new PositionInfo. Seeks and automatic transitions are not
            // tracked by this listener.
            override fun onPositionDiscontinuity(
                eventTime: EventTime,
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int,
            ) {

            }

            // Four-argument video-decoder initialization overload, ignored like its three-argument
            // form.
            override fun onVideoDecoderInitialized(
                eventTime: EventTime,
                decoderName: String,
                initializedTimestampMs: Long,
                initializationDurationMs: Long,
            ) {
            }

            // VideoSize form of the size callback. It is empty, matching the older four-value form
            // above.
            override fun onVideoSizeChanged(eventTime: EventTime, videoSize: VideoSize) {
            }

        },
    )
}
