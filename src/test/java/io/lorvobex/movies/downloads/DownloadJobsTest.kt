/*
 * Drives the download flows through the whole app with Compose UI tests on a phone-sized
 * Robolectric screen. Before each test the preferences store is cleared. downloadAnEpisode then
 * walks from Home to an episode's Download button and ends on the queue. Each test then checks
 * something outside the UI: the file and its .temp partial in the app's download directory, the
 * stored downloader choice, the posted notifications, or the bytes captured from the media entry.
 * The server's served bytes, read through sampleBytes, are what every saved file is compared with.
 */
package io.lorvobex.movies.downloads

import android.app.Notification
import android.app.NotificationManager
import android.os.Environment
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import com.ketch.Ketch
import io.lorvobex.movies.MainActivity
import io.lorvobex.movies.ServerRule
import io.lorvobex.movies.StandIn
import io.lorvobex.movies.view.screens.settings.childscreens.DOWNLOADER_KEY
import io.lorvobex.movies.view.screens.settings.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL

/** The download jobs from the app's start: Details -> Download, the queue, the downloader setting, the Home icon. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DownloadJobsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * RuleChain applies ServerRule outside compose, so its setup runs before MainActivity launches
     * and its teardown runs after the activity has closed.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(compose)

    /**
     * A getter rather than a stored value, so StandIn.server is read each time and never before
     * the rule has run.
     */
    private val server get() = StandIn.server
    private val sampleUrl get() = "${server.baseUrl}/files/sample.mp4"

    /** The downloader setting starts unset (KETCH). */
    @Before
    fun clearSettings() {
        // runBlocking makes the clear finish before the first UI step can read the downloader
        // setting.
        runBlocking { compose.activity.dataStore.edit { it.clear() } }
    }

    /**
     * Polls the semantics tree for up to ten seconds and throws if no node with the text appears;
     * with substring set, "%" matches any progress label.
     */
    private fun waitFor(text: String, substring: Boolean = false) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()
    }

    /** Clear Copy -> Moonlit Tea House -> episode 4's sheet -> Download (its source is /files/sample.mp4). */
    private fun downloadAnEpisode() {
        compose.onNodeWithText("Clear Copy").performClick()
        waitFor("Moonlit Tea House")
        // The title can sit on more than one node, and onNodeWithText fails on several matches, so
        // the first one is taken.
        compose.onAllNodesWithText("Moonlit Tea House")[0].performClick()
        waitFor("Moonlit Tea House Episode 4", substring = true)
        compose.onNode(hasText("Moonlit Tea House Episode 4", substring = true)).performClick()
        waitFor("Source 1")
        compose.onNodeWithContentDescription("Download").performClick()
        // "Queue" showing means the Download click was accepted and the Downloads screen is open.
        waitFor("Queue")
    }

    /**
     * Fetches the file straight from the server, so the saved copies are compared against exactly
     * the bytes it serves.
     */
    private fun sampleBytes(): ByteArray = URL(sampleUrl).readBytes()

    @Test
    fun ketchDownloadPausesResumesFromThePartialFileCompletesAndIsDeleted() {
        // The throttle keeps the download running long enough for the Pause click to land before
        // it finishes.
        server.fileBytesPerSecond = 200 // the 1784-byte file takes about nine seconds
        downloadAnEpisode()
        waitFor("%", substring = true)
        compose.onNodeWithContentDescription("Pause").performClick()
        waitFor("Paused", substring = true)
        val dir = compose.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
        val partial = File(dir, "sample.mp4.temp")
        // The partial file is written in the background, so the test waits for bytes before
        // checking that it holds less than the whole file.
        compose.waitUntil(5_000) { partial.length() > 0 }
        assertTrue(partial.length() < 1784)

        // The final byte-for-byte comparison checks that the bytes kept in sample.mp4.temp were
        // joined to the rest without gaps or repeats.
        server.fileBytesPerSecond = 0
        compose.onNodeWithContentDescription("Resume").performClick()
        // The empty-queue text appears once the job has left the queue; the finished file then
        // shows under its plain name.
        waitFor("No downloads in queue")
        compose.onNodeWithText("sample.mp4").assertExists()
        assertArrayEquals(sampleBytes(), File(dir, "sample.mp4").readBytes())

        compose.onNodeWithContentDescription("Delete").performClick()
        // The icon opens a confirmation, and its "Delete" button is the second click.
        compose.onNodeWithText("Delete").performClick()
        waitFor("No downloads completed")
        // Removing the file can lag behind the UI update, so it gets its own wait.
        compose.waitUntil(5_000) { !File(dir, "sample.mp4").exists() }
    }

    @Test
    fun downloaderChosenInSettingsIsStoredAndTheNextDownloadUsesIt() {
        compose.onNodeWithText("Settings").performClick()
        compose.onNodeWithText("Downloads").performClick()
        compose.onNodeWithText("DOWNLOAD_MANAGER").performClick()
        waitFor("You are now using DOWNLOAD_MANAGER")
        // Reads the preferences store directly, so the check covers the stored value and not only
        // the confirmation text.
        assertEquals("DOWNLOAD_MANAGER", runBlocking { compose.activity.dataStore.data.first()[DOWNLOADER_KEY] })
        compose.onNodeWithContentDescription("Navigate back").performClick()
        compose.onNodeWithText("Home").performClick()

        // Registered before the download starts, so the entry this downloader writes ends up in
        // saved.
        val saved = mediaStoreEntry(compose.activity)
        downloadAnEpisode()
        val notifications = shadowOf(compose.activity.getSystemService(NotificationManager::class.java))
        // Here completion is seen through any notification whose text starts with "Download
        // completed", polled through Robolectric's NotificationManager shadow.
        compose.waitUntil(10_000) {
            notifications.allNotifications.any {
                it.extras.getCharSequence(Notification.EXTRA_TEXT)?.startsWith("Download completed") == true
            }
        }
        assertArrayEquals(sampleBytes(), saved.toByteArray())
        compose.onNodeWithText("No downloads in queue").assertExists()
    }

    @Test
    fun downloadsIconListsExistingDownloadsOnlyAndTheRecommendationOpensDownloadSettings() {
        val dir = compose.activity.filesDir.absolutePath
        // A separate Ketch instance writes earlier.mp4 into filesDir before the Downloads screen
        // opens, so the screen has to list a download it did not start.
        val ketch = Ketch.builder().build(compose.activity)
        ketch.download(sampleUrl, dir, "earlier.mp4")
        compose.waitUntil(10_000) { File(dir, "earlier.mp4").exists() }

        compose.onNodeWithContentDescription("Downloads").performClick()
        waitFor("earlier.mp4")
        compose.onNodeWithText("No downloads in queue").assertExists()
        // Ketch records exactly one download, and no sample.mp4 exists, so nothing beyond the
        // earlier file was fetched.
        assertEquals(1, runBlocking { ketch.observeDownloads().first() }.size)
        assertFalse(File(compose.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "sample.mp4").exists())

        compose.onNodeWithText("Choose your downloader").assertExists()
        compose.onNodeWithText("Settings").performClick()
        // With the settings cleared, the Downloads settings screen shows KETCH as the choice.
        waitFor("KETCH")
        compose.onNodeWithContentDescription("Navigate back").performClick()
        waitFor("earlier.mp4")
        // The first back returns to Downloads; this second one returns to Home.
        compose.onNodeWithContentDescription("Navigate back").performClick()
        waitFor("Latest Movies")
    }
}
