/*
 * Two UI tests walk the search screens from end to end, turning StandIn.server's failure and delay
 * switches on and off to bring up the error, Retry, spinner and result states. A local
 * ExternalResource turns those switches back off after each test. The chain puts ServerRule
 * outermost, then the reset, then the compose rule, so the switches are cleared after the activity
 * closes and before ServerRule finishes. The private helpers wrap polling: waitFor waits up to 10
 * s, tap waits, clicks the first match and then waits for idle, and back sends a system back
 * press.
 */
package io.lorvobex.movies.search

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import io.lorvobex.movies.MainActivity
import io.lorvobex.movies.ServerRule
import io.lorvobex.movies.StandIn
import io.lorvobex.movies.assumeRealm
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The two searches: Supabase (from Home's search bar) and the REST catalog (from Clear Copy's). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SearchTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    /** Both back ends answer at once and without errors again after each test. */
    private val server = object : ExternalResource() {
        // Clears the delay and failure switches of both the REST and the catalog back end.
        override fun after() {
            StandIn.server.restDelayMillis = 0
            StandIn.server.restFails = false
            StandIn.server.catalogDelayMillis = 0
            StandIn.server.catalogFails = false
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(server).around(compose)

    /**
     * Matches the indeterminate progress indicator shown while a query loads.
     */
    private val spinner = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)

    @Test
    fun searchByCategoryShowsErrorRetryLoadingResultsEmptyAndOpensDetailsOfTheRightKind() {
        // The search bar is found in the unmerged tree, where the text field's own node carries
        // EditableText.
        tap(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText), unmerged = true)
        listOf("All", "Movies", "TV Shows", "Veejays").forEach { waitFor(hasText(it)) }
        // Before anything is typed, no empty-result message is shown.
        assertGone(hasText("No results found"))

        StandIn.server.restFails = true
        // The query is typed while REST fails, so the screen shows an "Error:" message.
        compose.onNode(hasSetTextAction()).performTextInput("pi")
        waitFor(hasText("Error:", substring = true))
        StandIn.server.restFails = false
        // The 1 s delay keeps the spinner on screen long enough for the retry to be seen loading.
        StandIn.server.restDelayMillis = 1_000
        tap(hasText("Retry"))
        waitFor(spinner)
        // "pi" matches anywhere in titles of both tables.
        waitFor(hasText("Pixel Rangers"))
        waitFor(hasText("Night Shift at Harrow Pier"))
        // Delay removed so the later filter changes answer at once.
        StandIn.server.restDelayMillis = 0

        tap(hasText("Movies"))
        // The Movies category drops the TV show but keeps the movie.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Pixel Rangers")).fetchSemanticsNodes().isEmpty() }
        waitFor(hasText("Night Shift at Harrow Pier"))
        tap(hasText("Veejays"))
        // No veejay matches the query.
        waitFor(hasText("No results found"))
        // The Filter button hides the category chips, and a second press shows them again.
        tap(hasContentDescription("Filter"))
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Veejays")).fetchSemanticsNodes().isEmpty() }
        tap(hasContentDescription("Filter"))
        waitFor(hasText("Veejays"))
        tap(hasContentDescription("Back"))
        // Back from search lands on Home, recognised by its first section title.
        waitFor(hasText("Latest Movies"))

        // The details screens keep favourites in Realm.
        tap(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText), unmerged = true)
        compose.onNode(hasSetTextAction()).performTextInput("pi")
        waitFor(hasText("Pixel Rangers"))
        // The search steps above have already been checked; only the details steps follow this
        // call.
        assumeRealm()
        tap(hasText("Pixel Rangers"))
        waitFor(hasText("Game characters escape into a school computer lab."))
        // The TV show opens a show details screen with its seasons.
        waitFor(hasText("Season 1"))
        back()
        tap(hasText("Night Shift at Harrow Pier"))
        waitFor(hasText("A night guard notices the pier lights blinking in code."))
    }

    @Test
    fun ccSearchShowsErrorRetryLoadingAndPagedTitlesWithYearsAndOpensCcDetails() {
        // The search opened from Clear Copy queries the catalog back end.
        tap(hasText("Clear Copy"))
        waitFor(hasText("Signal from Busan"))
        tap(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText), unmerged = true)
        // The voice search icon shows that this tab's search screen is open.
        waitFor(hasContentDescription("Voice search"))

        StandIn.server.catalogFails = true
        compose.onNode(hasSetTextAction()).performTextInput("e")
        // A catalog failure surfaces with its status text in the message.
        waitFor(hasText("HTTP 500", substring = true))
        StandIn.server.catalogFails = false
        StandIn.server.catalogDelayMillis = 1_000
        tap(hasText("Retry"))
        waitFor(spinner)
        // Most popular first; the year moves out of the title into the badge.
        waitFor(hasText("Moonlit Tea House") and hasText("2023"))
        StandIn.server.catalogDelayMillis = 0
        // 12 titles match, 6 a page: the last one comes with the second page.
        val list = compose.onNode(hasScrollToIndexAction())
        // Index 11 is the 12th and last title, which exists only once the second page of 6 has
        // loaded, so failed scrolls are retried until one succeeds.
        compose.waitUntil(10_000) { runCatching { list.performScrollToIndex(11) }.isSuccess }
        waitFor(hasText("Paper Crane Promise") and hasText("2020"))

        compose.onNode(hasSetTextAction()).performTextReplacement("Tide")
        // Replacing the query narrows the results, so the earlier title disappears.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Paper Crane Promise")).fetchSemanticsNodes().isEmpty() }
        tap(hasText("The Tide Keepers"))
        waitFor(hasText("The Tide Keepers: a made-up movie", substring = true))
        // Leaves details with a system back press, then search with its Back button, returning to
        // the Clear Copy tab.
        back()
        tap(hasContentDescription("Back"))
        waitFor(hasText("Recent TvShows"))
    }

    private fun waitFor(matcher: SemanticsMatcher, unmerged: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodes(matcher, unmerged).fetchSemanticsNodes().isNotEmpty() }

    private fun assertGone(matcher: SemanticsMatcher) =
        assertTrue(compose.onAllNodes(matcher).fetchSemanticsNodes().isEmpty())

    /**
     * Waiting for idle after the click lets navigation and recomposition finish before the next
     * lookup.
     */
    private fun tap(matcher: SemanticsMatcher, unmerged: Boolean = false) {
        waitFor(matcher, unmerged)
        compose.onAllNodes(matcher, unmerged)[0].performClick()
        compose.waitForIdle()
    }

    /**
     * Runs on the UI thread, the same path a system back press takes.
     */
    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
}
