/*
 * Tests the rules under the details screens, mostly without the full app. SizeDetectorViewModel is
 * driven directly, and its state flow is awaited until it reaches a chosen state.
 * TvShowDetailsScreen is mounted alone inside a NavHost whose player and downloads destinations
 * are plain text, so each test reads the typed route off the back stack. CcTvShowDetailsScreen is
 * mounted on its own for television. harbor() builds the two-season show whose episode URLs the
 * routes are compared against; the server resource restores the catalog flags, and movie 12's
 * video when a test changed it, after every test.
 */
package io.lorvobex.movies.details

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import io.lorvobex.movies.MainActivity
import io.lorvobex.movies.ServerRule
import io.lorvobex.movies.StandIn
import io.lorvobex.movies.assumeRealm
import io.lorvobex.movies.dataSource.remote.data.CcEpisodes
import io.lorvobex.movies.dataSource.remote.data.Episodes
import io.lorvobex.movies.dataSource.remote.data.MediaInfo
import io.lorvobex.movies.dataSource.remote.data.Season
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import io.lorvobex.movies.dataSource.sizeDetector.LinkSizeState
import io.lorvobex.movies.dataSource.sizeDetector.SizeDetectorViewModel
import io.lorvobex.movies.view.navigation.DownloadScreenRoute
import io.lorvobex.movies.view.navigation.VideoPlayerRoute
import io.lorvobex.movies.view.screens.details.components.CcTvShowDetailsScreen
import io.lorvobex.movies.view.screens.details.components.TvShowDetailsScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The rules under the details screens: size detection, seasons, the episode sheets. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DetailsRulesTest {
    /**
     * Innermost in the chain, so the activity starts after the server is up and the resets run
     * after it closes.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Set only by the test that edits movie 12, so after() writes the movie back just when needed;
     * each test gets a new instance, starting at false.
     */
    private var movieChanged = false

    /** The catalog and movie 12 are as the data files have them again after each test. */
    private val server = object : ExternalResource() {
        override fun after() {
            StandIn.server.catalogFails = false
            StandIn.server.catalogDelayMillis = 0
            // Runs inside ServerRule's span, so the server is still up to take the update that
            // restores sample.mp4.
            if (movieChanged) StandIn.server.update("movies", 12, buildJsonObject { put("video_url", "$files/sample.mp4") })
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(server).around(compose)

    /**
     * A getter, so the base URL is read after ServerRule has started the server.
     */
    private val files get() = "${StandIn.server.baseUrl}/files"

    @Test
    fun sizeDetectionStartsLoadingThenGivesTheFormattedSizeOrAnError() {
        // A fresh view model outside any screen starts in Loading before any detection.
        val sizes = SizeDetectorViewModel()
        assertEquals(LinkSizeState.Loading, sizes.sizeResult.value)
        sizes.detectSize("$files/big.bin")
        // awaitSize returns the first Success state, whose size comes already formatted as "300
        // KB".
        assertEquals(LinkSizeState.Success("300 KB"), awaitSize(sizes) { it is LinkSizeState.Success })
        sizes.detectSize("$files/missing.mp4")
        // A missing file ends in Error; only the kind of state is checked.
        awaitSize(sizes) { it is LinkSizeState.Error }
    }

    /** A movie whose video has no size: the button says so and a snackbar offers the report link. */
    @Test
    fun unknownMovieSizeShowsTheErrorAndASnackbarWhoseReportOpensTheLink() {
        assumeRealm()
        movieChanged = true
        // The update is made before the tap, so the details screen loads the missing video URL.
        StandIn.server.update("movies", 12, buildJsonObject { put("video_url", "$files/missing.mp4") })
        tap(hasText("Cabin by the Lake"))
        // The size button shows the error text instead of a size.
        waitFor(hasText("Error: Unable to fetch size"))
        waitFor(hasText("If there is an issue with this Movie"))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        // Report is the snackbar's action, and it launches the report link as a VIEW intent.
        tap(hasText("Report"))
        val report = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://t.me/+exampleGroup", report.action to report.dataString)
    }

    @Test
    fun choosingASeasonShowsItsEpisodesAndItsNameInTheHeader() {
        // The first season is selected without any tap, so its second episode shows.
        show(harbor())
        waitFor(hasText(" S1 E2"))
        // "Season 1" appears twice: on the season card and in the strip's header.
        assertEquals(2, compose.onAllNodes(hasText("Season 1")).fetchSemanticsNodes().size)
        assertTrue(compose.onAllNodes(hasText(" S2 E1")).fetchSemanticsNodes().isEmpty())
        tap(hasText("Season 2"))
        waitFor(hasText(" S2 E1"))
        // Choosing Season 2 removes season 1's episodes and leaves no "Select Season" header.
        assertTrue(compose.onAllNodes(hasText(" S1 E2") or hasText("Select Season")).fetchSemanticsNodes().isEmpty())
        // The card and the strip's header.
        assertEquals(2, compose.onAllNodes(hasText("Season 2")).fetchSemanticsNodes().size)
    }

    /** A season without a name or episodes, listed first and then tapped, shows no episodes. */
    @Test
    fun aSeasonWithoutNameOrEpisodesShowsNone() {
        // Adds a season with no name, no episodes and a count of 3 ahead of harbor's two; its card
        // is labelled from the count alone.
        show(harbor().let { it.copy(seasons = listOf(Season(null, null, 3, 3, null, null)) + it.seasons!!) })
        // Season 1 is chosen first so that its episodes are on screen before the empty season is
        // tapped.
        tap(hasText("Season 1"))
        waitFor(hasText(" S1 E1"))
        tap(hasText("3 Episodes"))
        // Choosing the empty season clears season 1's episodes and shows none.
        assertTrue(compose.onAllNodes(hasText(" S1 E1")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun episodeSheetPlaysOrDownloadsTheTappedEpisode() {
        // show returns the NavHostController, so each navigation is read as a typed route.
        val nav = show(harbor())
        tap(hasText("Season 2"))
        tap(hasText(" S2 E1"))
        // The sheet shows the tapped episode's overview.
        waitFor(hasText("Harbor Lights, season 2, episode 1."))
        tap(hasText("Play"))
        // The route carries the episode's video URL (files/s2e1.mp4, following harbor's
        // s{season}e{episode} pattern), the show title and the episode title.
        assertEquals(VideoPlayerRoute("$files/s2e1.mp4", "Harbor Lights", "Episode 1"), nav.currentBackStackEntry!!.toRoute<VideoPlayerRoute>())

        // Pops the player route to return to the show before opening another episode.
        compose.runOnUiThread { nav.popBackStack() }
        tap(hasText(" S1 E2"))
        tap(hasText("Download"))
        val download = nav.currentBackStackEntry!!.toRoute<DownloadScreenRoute>()
        // The download route flags a TV show and carries the episode's still and video URLs.
        assertEquals(listOf(true, "$files/s1e2.png", "$files/s1e2.mp4"), listOf(download.tvShow, download.image, download.url))
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-television-xhdpi")
    fun onTvAnEpisodePlaysAtOnce() {
        val nav = show(harbor())
        // Below the fold of the landscape screen: the page is scrolled to its end.
        compose.onNode(hasScrollAction() and hasAnyDescendant(hasText("More like Harbor Lights")))
            .performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 10_000f) }
        // On television, tapping an episode navigates to the player at once.
        tap(hasText(" S1 E2"))
        assertEquals(VideoPlayerRoute("$files/s1e2.mp4", "Harbor Lights", "Episode 2"), nav.currentBackStackEntry!!.toRoute<VideoPlayerRoute>())
        // No Download button anywhere shows that no episode sheet opened.
        assertTrue(compose.onAllNodes(hasText("Download")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-television-xhdpi")
    fun onTvACcEpisodeOpensItsSheet() {
        val episode = CcEpisodes("moonlit-tea-house-2023-episode-4", "Moonlit Tea House Episode 4", 4.0, "SUB", "2023-09-02", "")
        compose.runOnUiThread {
            compose.activity.setContent {
                // The screen is mounted alone, with a MediaInfo holding the single episode built
                // above.
                CcTvShowDetailsScreen(MediaInfo("moonlit-tea-house-2023", "Moonlit Tea House (2023)", "$files/poster.png", "", "", listOf(), "", "", "", listOf(episode)), true, rememberNavController())
            }
        }
        waitFor(hasText("Moonlit Tea House Episode 4"))
        // The episode is scrolled into view before it is tapped.
        compose.onNode(hasText("Moonlit Tea House Episode 4")).performScrollTo()
        tap(hasText("Moonlit Tea House Episode 4"))
        // The sheet opened and loaded the episode's sources.
        waitFor(hasText("Source 1"))
    }

    /** The Clear Copy sheet: Failure with Retry, then Loading, then the sources. */
    @Test
    fun ccSheetShowsFailureWithRetryThenLoadingThenTheSources() {
        tap(hasText("Clear Copy"))
        tap(hasText("Moonlit Tea House"))
        waitFor(hasText("Moonlit Tea House Episode 3"))
        // Failures begin only after the details have loaded, so only the sheet's episode-sources
        // request fails.
        StandIn.server.catalogFails = true
        tap(hasText("Moonlit Tea House Episode 3"))
        // Confines matches to nodes inside the pane titled "Bottom Sheet".
        val inSheet = hasAnyAncestor(SemanticsMatcher.expectValue(SemanticsProperties.PaneTitle, "Bottom Sheet"))
        waitFor(hasText("HTTP 500", substring = true) and inSheet)

        StandIn.server.catalogFails = false
        // The 2 s delay keeps the Loading state on screen long enough to assert.
        StandIn.server.catalogDelayMillis = 2_000
        tap(hasText("Retry") and inSheet)
        waitFor(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate) and inSheet)
        // No sources are shown while loading.
        assertTrue(compose.onAllNodes(hasText("Source 1")).fetchSemanticsNodes().isEmpty())
        waitFor(hasText("Source 1") and inSheet)
    }

    /** Harbor Lights with two seasons; each episode has its own video and still. */
    private fun harbor() = TvShowData(
        id = 101, title = "Harbor Lights", vj = "VJ Kato", genres = listOf("Drama"), overview = "A fishing town.",
        seasons = (1..2).map { s ->
            Season("Season $s", null, 2, s, null, (1..2).map { e ->
                Episodes("Episode $e", "Harbor Lights, season $s, episode $e.", 40, "$files/s${s}e$e.png", "$files/s${s}e$e.mp4", e, s)
            })
        }
    )

    /** [TvShowDetailsScreen] alone (no Realm), with the player and downloads as plain destinations. */
    private fun show(tvShow: TvShowData): NavHostController {
        // nav is assigned during composition; waitForIdle below lets that composition run before
        // nav is returned.
        lateinit var nav: NavHostController
        compose.runOnUiThread {
            compose.activity.setContent {
                nav = rememberNavController()
                // The start destination is a plain string, while the other two destinations are
                // typed routes that toRoute can decode.
                NavHost(nav, startDestination = "show") {
                    composable("show") { TvShowDetailsScreen(tvShow, false, {}, {}, nav) }
                    composable<VideoPlayerRoute> { Text("player") }
                    composable<DownloadScreenRoute> { Text("downloads") }
                }
            }
        }
        compose.waitForIdle()
        return nav
    }

    /**
     * StateFlow.first returns the current value if it already matches; otherwise it suspends, and
     * withTimeout fails the test after 10 s.
     */
    private fun awaitSize(sizes: SizeDetectorViewModel, done: (LinkSizeState) -> Boolean) =
        runBlocking { withTimeout(10_000) { sizes.sizeResult.first(done) } }

    private fun waitFor(matcher: SemanticsMatcher) =
        compose.waitUntil(10_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits for a match, clicks the first one, then waits for idle so the next query sees the
     * result.
     */
    private fun tap(matcher: SemanticsMatcher) {
        waitFor(matcher)
        compose.onAllNodes(matcher)[0].performClick()
        compose.waitForIdle()
    }
}
