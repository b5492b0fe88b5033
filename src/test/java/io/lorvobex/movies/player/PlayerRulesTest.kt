/*
 * Robolectric tests for the rules behind VideoPlayerViewModel and its screen, with time moved
 * forward by idling the shadow main looper. Before each test, reflection clears the view model's
 * static `instance` so getInstance builds a new one, and the sample's saved position is reset to
 * 0. After each test the player is released and a final save is awaited. UI tests reach the player
 * via taps, while the error and position tests construct VideoPlayerViewModel directly and call it
 * without the screen.
 */
package io.lorvobex.movies.player

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import androidx.media3.ui.PlayerView
import io.lorvobex.movies.MainActivity
import io.lorvobex.movies.ServerRule
import io.lorvobex.movies.StandIn
import io.lorvobex.movies.utils.VideoPositionManager
import io.lorvobex.movies.viewmodel.VideoPlayerViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** The rules under the player: resize-mode cycle, speed list, error -> retry, position memory per URL. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PlayerRulesTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(compose)

    /**
     * A getter, so each access reads the Application of the test currently running.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Builds a new manager on each access; all of them read the same stored positions.
     */
    private val positions get() = VideoPositionManager(app)

    @Before
    fun freshPlayerState() {
        // The field is static, so set is called with a null receiver; the next getInstance creates
        // a fresh view model.
        VideoPlayerViewModel::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        stored { positions.savePosition(SAMPLE, 0) }
    }

    /**
     * A position save is a DataStore edit whose update runs on the main looper; one still pending when the
     * test ends is dropped with the looper's queue and blocks the process-wide store for later tests. So the
     * player is released here and a last edit (queued behind its saves) is awaited.
     */
    @After
    fun releasePlayer() {
        // If the test never created one, getInstance creates it here before it is released.
        VideoPlayerViewModel.getInstance(app).releasePlayer()
        stored { VideoPositionManager(app).savePosition(SAMPLE, 0) }
    }

    /** DataStore work off the main thread, awaited while the main looper runs (an edit's update runs on its caller's dispatcher). */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> stored(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        // Each poll drains the main looper so the edit's queued update can run; the wait gives up
        // after 5 s.
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); result.isCompleted }
        // getCompleted returns the block's value or rethrows the exception it failed with.
        return result.getCompleted()
    }

    private fun tap(text: String) {
        // Matches either visible text or a content description; the first match is tapped.
        val target = hasText(text) or hasContentDescription(text)
        compose.waitUntil(10_000) { compose.onAllNodes(target).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(target)[0].performClick()
    }

    /**
     * Each poll moves the fake clock by stepMs and then checks; the 15 s limit is wall time.
     */
    private fun advanceUntil(stepMs: Long = 10, condition: () -> Boolean) = compose.waitUntil(15_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        condition()
    }

    private fun openEpisode(): VideoPlayerViewModel {
        // Clear Copy tab, then the show, the episode's sheet and Play; each tap waits for its
        // node.
        listOf("Clear Copy", "Moonlit Tea House", "Moonlit Tea House Episode 4", "Play").forEach(::tap)
        // Returns the singleton once its player reports STATE_READY.
        return VideoPlayerViewModel.getInstance(app).also { vm -> advanceUntil { vm.player.value?.playbackState == Player.STATE_READY } }
    }

    /**
     * Depth-first search of the view tree from the decor view; returns null when no PlayerView
     * exists.
     */
    private fun playerView(view: View = compose.activity.window.decorView): PlayerView? =
        view as? PlayerView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { playerView(group.getChildAt(it)) } }

    @Test
    fun resizeCyclesFitZoomFillFixedWidthFixedHeightAndBackToFit() {
        openEpisode()
        // The screen opens at resize mode 0.
        assertEquals(0, playerView()!!.resizeMode)
        // Five taps, reading the PlayerView's mode after each one has settled.
        val modes = (1..5).map {
            tap("Resize")
            compose.waitForIdle()
            playerView()!!.resizeMode
        }
        // The fifth tap lands on 0 again, so the button cycles through five distinct modes.
        assertEquals(listOf(3, 4, 1, 2, 0), modes)
    }

    @Test
    fun speedPickerOffersAQuarterToDoubleSpeedAndSetsThePlayer() {
        val vm = openEpisode()
        tap("Pause")
        // Eight labels in steps of 0.25 from 0.25 to 2.0, each a multiple of 0.25 and so exact as
        // a Float.
        val speeds = listOf(
            "Very Slow" to 0.25f, "Slow" to 0.5f, "Slightly Slow" to 0.75f, "Normal" to 1f,
            "Slightly Fast" to 1.25f, "Fast" to 1.5f, "Very Fast" to 1.75f, "Double Speed" to 2f
        )
        speeds.forEach { (label, speed) ->
            tap("Playback speed")
            tap(label)
            compose.waitForIdle()
            // The label is the assertion message; the exact speeds make an exact float comparison
            // possible.
            assertEquals(label, speed, vm.player.value!!.playbackParameters.speed)
            // Kotlin prints Floats with a decimal point, so the expected text is for example
            // "0.25x" or "1.0x".
            compose.onNodeWithText("${speed}x").assertExists()
        }
    }

    /** Close only clears the error (the player stays stopped); Retry prepares again, failing again here. */
    @Test
    fun closeLeavesThePlayerStoppedAndRetryPreparesAgain() {
        // Built directly rather than through getInstance, so no screen is involved and the finally
        // block releases it.
        val vm = VideoPlayerViewModel(app)
        StandIn.server.filesFail = true
        try {
            vm.initializePlayer(SAMPLE)
            advanceUntil(100) { vm.error.value != null }
            vm.clearError()
            // 20 steps of 100 ms move the clock 2 s on, showing that clearing the error starts no
            // new attempt.
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
            assertNull(vm.error.value)
            assertEquals(Player.STATE_IDLE, vm.player.value!!.playbackState)

            vm.retryPlayback()
            // Right after retryPlayback the player is already in BUFFERING, before the looper
            // runs.
            assertEquals(Player.STATE_BUFFERING, vm.player.value!!.playbackState)
            // The file still fails, so the error is set again.
            advanceUntil(100) { vm.error.value != null }
        } finally {
            StandIn.server.filesFail = false
            vm.releasePlayer()
        }
    }

    /** Each URL keeps its own position; a video left at its end starts from the beginning next time. */
    @Test
    fun positionsAreRememberedPerUrlAndAFinishedVideoStartsAgain() {
        val other = "http://localhost:8787/files/other.mp4"
        stored {
            // Two URLs are saved in one block and read back separately to show that they do not
            // overwrite each other.
            positions.savePosition(SAMPLE, 1_500)
            positions.savePosition(other, 300)
            assertEquals(1_500L to 300L, positions.getPosition(SAMPLE).first() to positions.getPosition(other).first())
            // A URL that was never saved reads as 0.
            assertEquals(0L, positions.getPosition("http://localhost:8787/files/unseen.mp4").first())
        }
        val vm = VideoPlayerViewModel(app)
        vm.initializePlayer(SAMPLE)
        // Plays to STATE_ENDED in 50 ms clock steps.
        advanceUntil(50) { vm.player.value!!.playbackState == Player.STATE_ENDED }
        vm.releasePlayer()
        // The save made on release is asynchronous, so the stored value is polled until it reads
        // 0.
        compose.waitUntil(5_000) { stored { positions.getPosition(SAMPLE).first() } == 0L }
        // The other URL's position is unchanged by playing and releasing the sample.
        assertEquals(300L, stored { positions.getPosition(other).first() })
    }

    private companion object {
        const val SAMPLE = "http://localhost:8787/files/sample.mp4"
    }
}
