/*
 * Owns at most one ExoPlayer at a time and mirrors its state into Compose states, which a single
 * listener keeps up to date. initializePlayer attaches the listener and releasePlayer removes it.
 * While the player plays, a coroutine copies the position every 500 ms. When playback stops, the
 * position is stored under the current URL, and the next initializePlayer for that URL seeks back
 * to it. The quality and subtitle setters change the player's track selection parameters and
 * record the chosen pair for the pickers.
 */
package io.lorvobex.movies.viewmodel

import android.app.Application
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import io.lorvobex.movies.utils.VideoPositionManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Holds the player screen's ExoPlayer and its state. One instance per process (getInstance), so the
 * picture-in-picture receiver reaches the same player as the screen. The position of each URL is
 * remembered through VideoPositionManager: saved whenever playback stops, restored on the next open.
 */
class VideoPlayerViewModel(app: Application) : AndroidViewModel(app) {
    private val positionManager = VideoPositionManager(app)
    /**
     * The URL of the live player. It is null after release, which turns savePosition into a no-op.
     */
    private var videoUrl: String? = null
    /**
     * At most one polling loop; any old one is cancelled before a new one starts.
     */
    private var pollingJob: Job? = null

    private val _player = mutableStateOf<ExoPlayer?>(null)
    val player: State<ExoPlayer?> = _player
    private val _isPlaying = mutableStateOf(false)
    val isPlaying: State<Boolean> = _isPlaying
    private val _isBuffering = mutableStateOf(false)
    val isBuffering: State<Boolean> = _isBuffering
    /**
     * Exposed as mutable states, so holders can write them, but the listener and updatePosition
     * overwrite them.
     */
    val currentPosition: MutableLongState = mutableLongStateOf(0L)
    val duration: MutableLongState = mutableLongStateOf(0L)
    private val _areControlsVisible = mutableStateOf(true)
    val areControlsVisible: State<Boolean> = _areControlsVisible
    private val _isInPipMode = mutableStateOf(false)
    val isInPipMode: State<Boolean> = _isInPipMode
    private val _playbackSpeed = mutableStateOf(1f)
    val playbackSpeed: State<Float> = _playbackSpeed
    /**
     * A pair of label and override. A null override means adaptive "Auto", and a null state means
     * nothing has been picked since the last release.
     */
    private val _currentQuality = mutableStateOf<Pair<String, TrackSelectionOverride?>?>(null)
    val currentQuality: State<Pair<String, TrackSelectionOverride?>?> = _currentQuality
    /**
     * The pair order is reversed here: override first, label second.
     */
    private val _currentSubtitle = mutableStateOf<Pair<TrackSelectionOverride?, String>?>(null)
    val currentSubtitle: State<Pair<TrackSelectionOverride?, String>?> = _currentSubtitle
    private val _availableVideoQualities = mutableStateOf<List<Pair<String, TrackSelectionOverride?>>>(emptyList())
    val availableVideoQualities: State<List<Pair<String, TrackSelectionOverride?>>> = _availableVideoQualities
    private val _availableSubtitles = mutableStateOf<List<Pair<TrackSelectionOverride?, String>>>(emptyList())
    val availableSubtitles: State<List<Pair<TrackSelectionOverride?, String>>> = _availableSubtitles
    private val _error = mutableStateOf<String?>(null)
    val error: State<String?> = _error

    private val listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            _isPlaying.value = isPlaying
            // Cancelled on every change, so a new loop never runs next to an old one.
            pollingJob?.cancel()
            if (isPlaying) {
                pollingJob = viewModelScope.launch {
                    // The loop stops at cancellation, either at the isActive check or inside
                    // delay.
                    while (isActive) {
                        updatePosition()
                        delay(500)
                    }
                }
            } else {
                // isPlaying also turns false on pause, buffering, end or error, so the position is
                // saved in each of those cases.
                updatePosition()
                savePosition()
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // Only STATE_BUFFERING sets the flag; READY, ENDED and IDLE clear it. The position
            // update also picks up the duration once it is known.
            _isBuffering.value = playbackState == Player.STATE_BUFFERING
            updatePosition()
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            // Seeks show up at once, instead of after the next 500 ms poll.
            currentPosition.longValue = newPosition.positionMs
        }

        override fun onPlayerError(error: PlaybackException) {
            // When the message is null the code name is used, so the error text is never null and
            // the dialog appears.
            _error.value = error.message ?: error.errorCodeName
        }

        // Example: supported video tracks at 1080, 720 and 720 give "Auto", "1080p", "720p", and
        // only the first 720p override is kept. Text tracks are not filtered by support. Their
        // label falls back to the language, then to "Track n" counted from 1 within each group, so
        // a second group's "Track 1" is dropped as a duplicate.
        override fun onTracksChanged(tracks: Tracks) {
            // "Auto" and "None" come first so the pickers can go back to adaptive video and no text.
            _availableVideoQualities.value = listOf<Pair<String, TrackSelectionOverride?>>("Auto" to null) +
                tracks.groups.filter { it.type == C.TRACK_TYPE_VIDEO }.flatMap { group ->
                    (0 until group.length).filter { group.isTrackSupported(it) }
                        .map { "${group.getTrackFormat(it).height}p" to TrackSelectionOverride(group.mediaTrackGroup, it) }
                }.distinctBy { it.first }
            _availableSubtitles.value = listOf<Pair<TrackSelectionOverride?, String>>(null to "None") +
                tracks.groups.filter { it.type == C.TRACK_TYPE_TEXT }.flatMap { group ->
                    (0 until group.length).map {
                        val format = group.getTrackFormat(it)
                        TrackSelectionOverride(group.mediaTrackGroup, it) to (format.label ?: format.language ?: "Track ${it + 1}")
                    }
                }.distinctBy { it.second }
        }
    }

    /** Starts playing [url] from its remembered position; the same URL keeps the running player. */
    fun initializePlayer(url: String) {
        // The same URL with a live player returns at once, keeping its position and state.
        if (url == videoUrl && _player.value != null) return
        // This must come before videoUrl changes, because releasePlayer saves the old position
        // under the old URL.
        releasePlayer()
        videoUrl = url
        val exoPlayer = ExoPlayer.Builder(getApplication()).build().apply {
            // Attached before prepare, so the listener sees the first state changes.
            addListener(listener)
            setMediaItem(MediaItem.fromUri(url))
            prepare()
            playWhenReady = true
        }
        _player.value = exoPlayer
        viewModelScope.launch {
            // first() reads a single value from the stored positions.
            val saved = positionManager.getPosition(url).first()
            // A saved 0 means start from the beginning. The identity check skips the seek if the
            // player was replaced or released while the read was pending.
            if (saved > 0 && _player.value === exoPlayer) exoPlayer.seekTo(saved)
        }
    }

    /** Saves the position and frees the player; the state goes back to its start values. */
    fun releasePlayer() {
        // Without a player nothing happens, so repeated calls do nothing.
        val exoPlayer = _player.value ?: return
        // Removed first, so no later callback writes into the states being reset below.
        exoPlayer.removeListener(listener)
        pollingJob?.cancel()
        // Must run while _player and videoUrl are still set, because savePosition reads both and
        // both are cleared below.
        savePosition()
        exoPlayer.release()
        _player.value = null
        videoUrl = null
        _isPlaying.value = false
        _isBuffering.value = false
        _areControlsVisible.value = true
        _isInPipMode.value = false
        currentPosition.longValue = 0L
        duration.longValue = 0L
        _playbackSpeed.value = 1f
        _currentQuality.value = null
        _currentSubtitle.value = null
        _availableVideoQualities.value = emptyList()
        _availableSubtitles.value = emptyList()
        _error.value = null
    }

    fun togglePlayPause() {
        // Uses the player's live isPlaying rather than the mirrored state; without a player it
        // does nothing.
        val exoPlayer = _player.value ?: return
        if (exoPlayer.isPlaying) exoPlayer.pause() else exoPlayer.play()
    }

    fun clearError() {
        _error.value = null
    }

    fun retryPlayback() {
        _player.value?.apply {
            // Prepares the same media item again, which is how a player leaves the error state.
            prepare()
            play()
        }
    }

    fun setPlaybackSpeed(speed: Float) {
        _player.value?.setPlaybackSpeed(speed)
        // The speed is recorded even when there is no player.
        _playbackSpeed.value = speed
    }

    fun toggleControlsVisibility() {
        _areControlsVisible.value = !_areControlsVisible.value
    }

    fun setInPipMode(inPipMode: Boolean) {
        _isInPipMode.value = inPipMode
    }

    fun setVideoQuality(quality: Pair<String, TrackSelectionOverride?>) {
        val exoPlayer = _player.value ?: return
        val override = quality.second
        exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon().apply {
            // A null override clears video overrides so the selector picks tracks adaptively
            // again. Otherwise the override pins that single track, replacing any earlier video
            // override.
            if (override == null) clearOverridesOfType(C.TRACK_TYPE_VIDEO) else setOverrideForType(override)
        }.build()
        _currentQuality.value = quality
    }

    fun setSubtitle(subtitle: Pair<TrackSelectionOverride?, String>) {
        val exoPlayer = _player.value ?: return
        val override = subtitle.first
        // "None" disables the text track type and clears its overrides; any other choice enables
        // the type and pins that track.
        exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, override == null)
            .apply { if (override == null) clearOverridesOfType(C.TRACK_TYPE_TEXT) else setOverrideForType(override) }
            .build()
        _currentSubtitle.value = subtitle
    }

    private fun updatePosition() {
        val exoPlayer = _player.value ?: return
        currentPosition.longValue = exoPlayer.currentPosition
        // ExoPlayer reports an unknown duration as a negative constant, which is clamped to 0
        // here.
        duration.longValue = exoPlayer.duration.coerceAtLeast(0L)
    }

    private fun savePosition() {
        val exoPlayer = _player.value ?: return
        val url = videoUrl ?: return
        // A finished video starts again from the beginning next time.
        val position = if (exoPlayer.playbackState == Player.STATE_ENDED) 0L else exoPlayer.currentPosition
        // url and position are captured before the launch, so a release that follows right away
        // does not change what gets written.
        viewModelScope.launch { positionManager.savePosition(url, position) }
    }

    companion object {
        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside the lock stops two threads from each creating one. Later calls
         * ignore their app argument.
         */
        @Volatile
        private var instance: VideoPlayerViewModel? = null

        fun getInstance(app: Application): VideoPlayerViewModel =
            instance ?: synchronized(this) { instance ?: VideoPlayerViewModel(app).also { instance = it } }
    }
}
