package io.lorvobex.movies.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.ClosedCaption
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.HighQuality
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PictureInPictureAlt
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.ScreenRotation
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.media3.ui.AspectRatioFrameLayout

/**
 * The player's control overlay: title bar with the speed, quality and subtitle pickers, a central
 * play/pause (a spinner while buffering), and a seek bar with resize, rotation and
 * picture-in-picture buttons. Nothing is drawn while the controls are hidden or in PiP; a tap on
 * the overlay's background hides it.
 */
@Composable
fun VideoControllerUI(
    title: String,
    subtitle: String?,
    isPlaying: Boolean,
    isBuffering: Boolean,
    currentPosition: Long,
    duration: Long,
    areControlsVisible: Boolean,
    isInPictureInPictureMode: Boolean,
    currentResizeMode: Int,
    currentPlaybackSpeed: Float,
    currentQualityDescription: String,
    currentSubtitleName: String,
    togglePlayPause: () -> Unit,
    onSeek: (Long) -> Unit,
    onPause: () -> Unit,
    onResume: () -> Unit,
    toggleControls: () -> Unit,
    navigateBack: () -> Unit,
    onResize: () -> Unit,
    enterPip: () -> Unit,
    toggleOrientation: () -> Unit,
    showSpeedOptions: () -> Unit,
    showQualityOptions: () -> Unit,
    showSubtitleOptions: () -> Unit
) {
    // This returns before the remember calls. Hiding the controls drops the seek state, and it
    // starts fresh when they show again.
    if (!areControlsVisible || isInPictureInPictureMode) return
    // Playback pauses while the seek bar is dragged and resumes afterwards if it was playing.
    var seeking by remember { mutableStateOf(false) }
    // Holds whether the video was playing when the drag began, so a paused video stays paused
    // after a seek.
    var resumeAfterSeek by remember { mutableStateOf(false) }

    // Taps on the buttons go to those buttons. Only taps on the background reach toggleControls.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable { toggleControls() }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().align(Alignment.TopStart).padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ControlButton(Icons.AutoMirrored.Filled.ArrowBack, "Back", navigateBack)
            Column(modifier = Modifier.weight(1f)) {
                Text(title, color = Color.White, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                subtitle?.let {
                    Text(it, color = Color.White.copy(alpha = 0.7f), style = MaterialTheme.typography.labelSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
            ControlButton(Icons.Filled.Speed, "Playback speed", showSpeedOptions)
            // The speed prints as the Float's text, so 1.5 shows "1.5x" and 1 shows "1.0x".
            Text("${currentPlaybackSpeed}x", color = Color.White, style = MaterialTheme.typography.labelSmall)
            ControlButton(Icons.Filled.HighQuality, "Video quality", showQualityOptions)
            Text(currentQualityDescription, color = Color.White, style = MaterialTheme.typography.labelSmall)
            ControlButton(Icons.Filled.ClosedCaption, "Subtitles", showSubtitleOptions)
            Text(currentSubtitleName, color = Color.White, style = MaterialTheme.typography.labelSmall)
        }

        Box(modifier = Modifier.align(Alignment.Center)) {
            if (isBuffering) {
                CircularProgressIndicator(color = Color.White)
            } else {
                RoundIconButton(onClick = togglePlayPause) {
                    Icon(
                        imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                        contentDescription = if (isPlaying) "Pause" else "Play",
                        tint = Color.White,
                        modifier = Modifier.size(48.dp)
                    )
                }
            }
        }

        Column(modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(8.dp)) {
            // The position is clamped into 0..duration, so a negative duration pins the thumb at
            // 0. The range ends at no less than 1 ms, so it is never empty when the duration is 0
            // or below.
            Slider(
                value = currentPosition.coerceIn(0L, duration.coerceAtLeast(0L)).toFloat(),
                onValueChange = {
                    if (!seeking) {
                        // Only the first change of a drag pauses and records the play state. Later
                        // changes only seek.
                        seeking = true
                        resumeAfterSeek = isPlaying
                        onPause()
                    }
                    onSeek(it.toLong())
                },
                onValueChangeFinished = {
                    seeking = false
                    if (resumeAfterSeek) onResume()
                },
                valueRange = 0f..duration.coerceAtLeast(1L).toFloat(),
                modifier = Modifier.semantics { contentDescription = "Seek" }
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("${formatTime(currentPosition)} / ${formatTime(duration)}", color = Color.White, style = MaterialTheme.typography.labelSmall)
                Spacer(modifier = Modifier.weight(1f))
                // Fit shows the aspect-ratio icon; the other modes fill or zoom.
                ControlButton(if (currentResizeMode == AspectRatioFrameLayout.RESIZE_MODE_FIT) Icons.Filled.AspectRatio else Icons.Filled.Fullscreen, "Resize", onResize)
                ControlButton(Icons.Filled.ScreenRotation, "Rotate", toggleOrientation)
                ControlButton(Icons.Filled.PictureInPictureAlt, "Picture in picture", enterPip)
            }
        }
    }
}

/**
 * The icons are tinted white because they sit on the dark overlay.
 */
@Composable
fun ControlButton(icon: ImageVector, contentDescription: String, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(imageVector = icon, contentDescription = contentDescription, tint = Color.White)
    }
}

@Composable
fun RoundIconButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // A 72dp circle with a half-transparent black fill. Clipping before clickable keeps the ripple
    // inside the circle.
    Box(
        modifier = modifier
            .size(72.dp)
            .clip(CircleShape)
            .background(Color.Black.copy(alpha = 0.5f))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/** Milliseconds as m:ss, or h:mm:ss from one hour. */
private fun formatTime(millis: Long): String {
    // Negative times show as 0:00. 3,725,000 ms is 3725 s, which is 1 h 2 min 5 s, shown as
    // "1:02:05". 65,000 ms shows as "1:05".
    val totalSeconds = millis.coerceAtLeast(0L) / 1000
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%d:%02d".format(minutes, seconds)
}
