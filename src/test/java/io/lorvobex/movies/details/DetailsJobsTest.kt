/*
 * End-to-end tests that go from MainActivity's start screen into movie, TV show and Clear Copy
 * details. They check the work each screen hands off: playback through VideoPlayerViewModel's
 * player, downloads recorded by Ketch, favourites written to Realm, and the report link launched
 * as an intent. Titles and videos come from StandIn.server; the waitFor, tap and assertPlaying
 * helpers poll for up to 10 s. setUp clears the preferences DataStore so that every test starts
 * from the default downloader.
 */
package io.lorvobex.movies.details

import android.content.Intent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import com.ketch.Ketch
import io.lorvobex.movies.MainActivity
import io.lorvobex.movies.ServerRule
import io.lorvobex.movies.StandIn
import io.lorvobex.movies.assumeRealm
import io.lorvobex.movies.dataSource.local.offline.MoviesFavorite
import io.lorvobex.movies.dataSource.local.offline.SeriesFavorite
import io.lorvobex.movies.dataSource.realm
import io.lorvobex.movies.view.screens.settings.dataStore
import io.lorvobex.movies.viewmodel.VideoPlayerViewModel
import io.realm.kotlin.ext.query
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Details (movie, TV show) and Clear Copy details, opened from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DetailsJobsTest {
    /**
     * Innermost in the chain, so the activity starts after the server is up and closes before it
     * stops.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(compose)

    /**
     * A getter, so the base URL is read only once ServerRule has started the server.
     */
    private val sample get() = "${StandIn.server.baseUrl}/files/sample.mp4"

    /** Downloads go to Ketch (the default downloader), whatever an earlier test chose. */
    @Before
    fun setUp() {
        // The rule has already launched the activity; runBlocking finishes the clear before the
        // first tap.
        runBlocking { compose.activity.dataStore.edit { it.clear() } }
    }

    @Test
    fun movieDetailsPlayDownloadFavouriteReportAndSimilar() {
        assumeRealm()
        // Empties Realm, so the favourites query below can hold only the id this test adds.
        realm.writeBlocking { deleteAll() }
        tap(hasText("Cabin by the Lake"))
        // Header (the logo stands in for the title), vj badge, genres, overview.
        waitFor(hasText("Horror, Thriller"))
        waitFor(hasText("VJ SARAFI"))
        waitFor(hasText("A rented cabin keeps a guest book that writes itself."))

        tap(hasText("Watch Now"))
        // Waits until the player holds the sample URL and the details screen is gone.
        assertPlaying(sample, "Cabin by the Lake")
        back()

        // The download button shows the HEAD size of the video and opens Downloads with it.
        tap(hasText("1.74 KB") and isEnabled())
        waitFor(hasText("Downloads"))
        // Polls Ketch's current download list until it contains the sample URL.
        compose.waitUntil(10_000) { downloadedUrls().contains(sample) }
        back()

        tap(hasContentDescription("Add to Favorite"))
        // Exactly one movie favourite, with id 12, after a single tap.
        assertEquals(listOf(12), realm.query<MoviesFavorite>().find().map { it.id })

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Clears earlier launches, so nextStartedActivity returns the one started by the Report
        // tap.
        app.clearNextStartedActivities()
        tap(hasContentDescription("Report Problem"))
        val report = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://t.me/+exampleGroup", report.action to report.dataString)

        // "More like": movies sharing a genre, each opening its own details.
        waitFor(hasText("More like Cabin by the Lake"))
        // The card sits below the fold, so it is scrolled into view first; hasClickAction leaves
        // out plain text nodes with the same title.
        tap(hasText("Glass Orchard") and hasClickAction(), scroll = true)
        // The genres of the tapped title appear, showing that its own details opened.
        waitFor(hasText("Mystery, Thriller"))
    }

    @Test
    fun tvShowDetailsFavouriteSeasonsEpisodeSheetAndSimilar() {
        assumeRealm()
        realm.writeBlocking { deleteAll() }
        tap(hasText("Winter Courthouse"))
        waitFor(hasText("Crime, Drama"))
        waitFor(hasText("A young judge hears cases only during the first snow."))

        tap(hasText("WatchList"))
        // The label turns to WatchListed once the show is saved.
        waitFor(hasText("WatchListed"))
        assertEquals(listOf(105), realm.query<SeriesFavorite>().find().map { it.id })

        // The season strip, then the first season's episodes; an episode opens the sheet.
        waitFor(hasText("Season 1"))
        // Episode labels begin with a space, so the matcher includes it.
        waitFor(hasText(" S1 E2"))
        tap(hasText(" S1 E1"))
        tap(hasText("Play"))
        assertPlaying(sample, "Winter Courthouse")
        back()

        waitFor(hasText("More like Winter Courthouse"))
        tap(hasText("Harbor Lights") and hasClickAction(), scroll = true)
        // A Season 2 entry shows that Harbor Lights' own details replaced the first show's.
        waitFor(hasText("Season 2"))
    }

    @Test
    fun ccDetailsEpisodeSourcesPlayDownloadAndRelated() {
        // This test uses only the catalog, so it does not call assumeRealm.
        tap(hasText("Clear Copy"))
        tap(hasText("Moonlit Tea House"))
        waitFor(hasText("Moonlit Tea House: a made-up tv series", substring = true))
        waitFor(hasText("COMPLETED"))

        // An episode opens the sheet with its sources from episode-sources/{id}.
        tap(hasText("Moonlit Tea House Episode 4"))
        // The sheet lists the sources fetched for the tapped episode.
        waitFor(hasText("Source 1"))
        tap(hasContentDescription("Play"))
        assertPlaying(sample, "Moonlit Tea House")
        back()

        tap(hasText("Moonlit Tea House Episode 4"))
        tap(hasContentDescription("Download") and isEnabled())
        waitFor(hasText("Downloads"))
        compose.waitUntil(10_000) { downloadedUrls().contains(sample) }
        back()

        // The related row (a TV series: recent TV shows) opens Clear Copy details again.
        waitFor(hasText("Recent TvShows"))
        tap(hasText("Signal from Busan") and hasClickAction(), scroll = true)
        waitFor(hasText("Signal from Busan: a made-up tv series", substring = true))
    }

    /** The player screen (the details screen has left) plays [url] under [title]. */
    private fun assertPlaying(url: String, title: String) {
        // The view model is fetched per application, so this is the player the screens use.
        val player = VideoPlayerViewModel.getInstance(compose.activity.application).player
        compose.waitUntil(10_000) { player.value?.currentMediaItem?.localConfiguration?.uri?.toString() == url }
        // The details screen has left once neither its "More like" row nor the Clear Copy related
        // row remains.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("More like", substring = true) or hasText("Recent TvShows")).fetchSemanticsNodes().isEmpty() }
        compose.onNode(hasText(title)).assertExists()
    }

    /**
     * Takes the first emission of observeDownloads, a snapshot of the current downloads, and keeps
     * only their URLs.
     */
    private fun downloadedUrls() = runBlocking { Ketch.builder().build(compose.activity).observeDownloads().first() }.map { it.url }

    private fun waitFor(matcher: SemanticsMatcher) =
        compose.waitUntil(10_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Scrolls the first match into view when asked, then clicks it and waits for idle.
     */
    private fun tap(matcher: SemanticsMatcher, scroll: Boolean = false) {
        waitFor(matcher)
        if (scroll) compose.onAllNodes(matcher)[0].performScrollTo()
        compose.onAllNodes(matcher)[0].performClick()
        compose.waitForIdle()
    }

    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
}
