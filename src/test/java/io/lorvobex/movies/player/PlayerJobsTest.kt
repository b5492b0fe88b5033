package io.lorvobex.movies.player

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import androidx.media3.ui.PlayerView
import io.lorvobex.movies.MainActivity
import io.lorvobex.movies.ServerRule
import io.lorvobex.movies.StandIn
import io.lorvobex.movies.utils.VideoPositionManager
import io.lorvobex.movies.view.screens.player.PipReceiver
import io.lorvobex.movies.viewmodel.VideoPlayerViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The player as MainScreen routes to it: Clear Copy -> a show -> an episode's sheet -> Play opens
 * VideoPlayerRoute with the stand-in's 2 s H.264 sample. Robolectric has no H.264 decoder, so the
 * video track is unsupported, but the extractor gives READY and the duration and the position runs on
 * the (fake) clock, which these tests advance with the main looper.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PlayerJobsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(compose)

    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each read picks up the instance created after the reset below.
     */
    private val viewModel get() = VideoPlayerViewModel.getInstance(app)
    /**
     * Null once the player is released.
     */
    private val player get() = viewModel.player.value

    /** One view model per process: each test's Application gets its own, with no remembered position. */
    @Before
    fun freshPlayerState() {
        // The field name must match VideoPlayerViewModel's; if it is renamed, getDeclaredField
        // throws NoSuchFieldException.
        VideoPlayerViewModel::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Zero, so a resume from an earlier test's position cannot leak in.
        stored { VideoPositionManager(app).savePosition(SAMPLE, 0) }
    }

    /**
     * A position save is a DataStore edit whose update runs on the main looper; one still pending when the
     * test ends is dropped with the looper's queue and blocks the process-wide store for later tests. So the
     * player is released here and a last edit (queued behind its saves) is awaited.
     */
    @After
    fun releasePlayer() {
        viewModel.releasePlayer()
        stored { VideoPositionManager(app).savePosition(SAMPLE, 0) }
    }

    /** DataStore work off the main thread, awaited while the main looper runs (an edit's update runs on its caller's dispatcher). */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> stored(block: suspend () -> T): T {
        // IO keeps the main thread free, so it can be idled while the edit waits for its update.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        // Each poll runs the main looper's pending tasks; the edit's update is one of them.
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); result.isCompleted }
        // Rethrows the block's exception if it failed.
        return result.getCompleted()
    }

    private fun node(text: String): SemanticsNodeInteraction {
        val target = hasText(text) or hasContentDescription(text)
        compose.waitUntil(10_000) { compose.onAllNodes(target).fetchSemanticsNodes().isNotEmpty() }
        // Text or description can match several nodes, such as a title in a header and a list; the
        // first is used.
        return compose.onAllNodes(target)[0]
    }

    private fun tap(text: String) = node(text).performClick()

    /** An option of an open picker: the last clickable node with [text] (the controls also show the current one). */
    private fun pick(text: String) = compose.onAllNodes(hasText(text) and hasClickAction()).run {
        get(fetchSemanticsNodes().size - 1).performClick()
    }

    /** Advances the clock in [stepMs] steps (the player's thread runs on it) until [condition] holds. */
    private fun advanceUntil(stepMs: Long = 10, condition: () -> Boolean) = compose.waitUntil(15_000) {
        // Moves the paused clock on by stepMs and runs what falls due. Up to 15 s of real time is
        // allowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        condition()
    }

    private fun openEpisode() {
        tap("Clear Copy")
        tap("Moonlit Tea House")
        tap("Moonlit Tea House Episode 4")
        tap("Play")
    }

    private fun openEpisodeUntilReady() {
        openEpisode()
        advanceUntil { player?.playbackState == Player.STATE_READY }
    }

    private fun playerView(view: View = compose.activity.window.decorView): PlayerView? =
        view as? PlayerView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { playerView(group.getChildAt(it)) } }

    private fun systemBarsShown() =
        compose.activity.window.insetsController!!.requestedVisibleTypes and WindowInsets.Type.systemBars() == WindowInsets.Type.systemBars()

    @Test
    fun episodePlaysWithTheAppsControlsActingOnThePlayer() {
        openEpisodeUntilReady()
        compose.onNodeWithText("Moonlit Tea House").assertExists()
        compose.onNodeWithText("Moonlit Tea House Episode 4").assertExists()
        assertEquals(SAMPLE, player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The 2 s sample gives 2000 ms.
        assertEquals(2_000L, viewModel.duration.longValue)
        assertTrue(playerView()!!.player === player)
        // The system bars are hidden while the player is on screen.
        assertFalse(systemBarsShown())

        tap("Pause")
        // Lets the click reach the player before it is checked.
        compose.waitForIdle()
        assertFalse(player!!.playWhenReady)
        // The slider value is in ms: 1000 of 2000 ms, shown as 0:01 / 0:02.
        compose.onNodeWithContentDescription("Seek").performSemanticsAction(SemanticsActions.SetProgress) { it(1_000f) }
        assertEquals(1_000L, player!!.currentPosition)
        compose.onNodeWithText("0:01 / 0:02").assertExists()
        tap("Play")
        compose.waitForIdle()
        assertTrue(player!!.playWhenReady)

        // Opening one picker closes the others.
        tap("Video quality")
        node("Video Quality")
        tap("Subtitles")
        node("Subtitles")
        // Opening Subtitles removed the Video Quality picker.
        assertTrue(compose.onAllNodesWithText("Video Quality").fetchSemanticsNodes().isEmpty())
        pick("None")
        // None disables the whole text track type.
        assertTrue(player!!.trackSelectionParameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT))
        tap("Video quality")
        pick("Auto")
        assertEquals("Auto", viewModel.currentQuality.value!!.first)
        compose.onNodeWithText("Auto").assertExists()
    }

    @Test
    fun aPlaybackErrorShowsTheDialogAndRetryPlaysOnceTheFileIsBack() {
        // Set before opening, so the first prepare already fails.
        StandIn.server.filesFail = true
        try {
            openEpisode()
            // The wait is on the dialog text, which must be composed, not only viewModel.error.
            advanceUntil(100) { compose.onAllNodesWithText("Playback error").fetchSemanticsNodes().isNotEmpty() }
            // A failed player is left IDLE until Retry.
            assertEquals(Player.STATE_IDLE, player!!.playbackState)
            StandIn.server.filesFail = false
            tap("Retry")
            advanceUntil { player?.playbackState == Player.STATE_READY }
            assertNull(viewModel.error.value)
            assertTrue(compose.onAllNodesWithText("Playback error").fetchSemanticsNodes().isEmpty())
            assertEquals(2_000L, viewModel.duration.longValue)
        } finally {
            // Reset in finally so later tests get their files.
            StandIn.server.filesFail = false
        }
    }

    @Test
    fun pipButtonEntersPictureInPictureAndItsPlayPauseActionTogglesThePlayer() {
        openEpisodeUntilReady()
        tap("Picture in picture")
        assertTrue(compose.activity.isInPictureInPictureMode)
        assertTrue(viewModel.isInPipMode.value)
        compose.waitForIdle()
        // No Pause control is composed while in picture in picture.
        assertTrue(compose.onAllNodes(hasContentDescription("Pause")).fetchSemanticsNodes().isEmpty())

        // An explicit intent to PipReceiver; each delivery toggles playWhenReady.
        val playPause = Intent(app, PipReceiver::class.java).setAction(PipReceiver.ACTION_PLAY_PAUSE)
        app.sendBroadcast(playPause)
        // Runs the main looper so the broadcast is delivered before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(player!!.playWhenReady)
        app.sendBroadcast(playPause)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player!!.playWhenReady)
    }

    @Test
    fun leavingRestoresTheScreenAndTheEpisodeResumesWhereItWasLeft() {
        openEpisodeUntilReady()
        tap("Pause")
        // Set while paused, so the position is still 1200 ms when the screen is left.
        compose.onNodeWithContentDescription("Seek").performSemanticsAction(SemanticsActions.SetProgress) { it(1_200f) }
        tap("Rotate")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, compose.activity.requestedOrientation)

        tap("Back")
        node("Moonlit Tea House Episode 4")
        // Leaving the screen releases the player.
        assertNull(player)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, compose.activity.requestedOrientation)
        assertTrue(systemBarsShown())
        // The save is asynchronous, so the stored value is polled until it reads 1200.
        compose.waitUntil(5_000) { stored { VideoPositionManager(app).getPosition(SAMPLE).first() } == 1_200L }

        tap("Moonlit Tea House Episode 4")
        tap("Play")
        advanceUntil { player?.playbackState == Player.STATE_READY }
        // Far sooner than playing from the start would take: the player was sent to the saved position.
        val readyAt = SystemClock.uptimeMillis()
        advanceUntil { player!!.currentPosition >= 1_200L }
        // Playing from 0 to 1200 ms would take about 1200 ms of clock at normal speed. Under 1000
        // ms shows the player was sent to the saved position.
        assertTrue(SystemClock.uptimeMillis() - readyAt < 1_000L)
    }

    private companion object {
        /**
         * The key for saved positions; the episode's media item must carry this URI.
         */
        const val SAMPLE = "http://localhost:8787/files/sample.mp4"
    }
}
