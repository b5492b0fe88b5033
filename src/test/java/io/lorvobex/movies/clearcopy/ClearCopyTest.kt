/*
 * Robolectric Compose tests that drive the Clear Copy tab of MainActivity against the catalog
 * served by StandIn.server. The RuleChain starts the server first and stops it last, and places
 * the flag reset between the server and the compose rule. waitFor and tap poll the semantics tree
 * for up to 10 s, because catalog responses arrive over the network rather than on the Compose
 * clock. Tests switch catalogFails and catalogDelayMillis to force the error, placeholder and
 * spinner states. The television test replaces the activity's content with FetchTvShows fed a
 * fixed PagingData.
 */
package io.lorvobex.movies.clearcopy

import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import io.lorvobex.movies.MainActivity
import io.lorvobex.movies.ServerRule
import io.lorvobex.movies.StandIn
import io.lorvobex.movies.dataSource.remote.data.MovieResult
import io.lorvobex.movies.view.screens.clearcopy.FetchTvShows
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Clear Copy tab: three rows paged from the stand-in's REST catalog through ShowsViewModel. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ClearCopyTest {
    /**
     * Not annotated itself; it takes effect only through the RuleChain, which fixes its place as
     * the innermost rule.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    /** The catalog answers at once and without errors again after each test. */
    private val catalog = object : ExternalResource() {
        // ExternalResource runs after even when the test fails, so failures or delays switched on
        // by one test are cleared before the next.
        override fun after() {
            StandIn.server.catalogFails = false
            StandIn.server.catalogDelayMillis = 0
        }
    }

    /**
     * The outer rule starts first and ends last; the compose rule, innermost, closes the activity
     * before the flags are reset and the server stops.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(catalog).around(compose)

    @Test
    fun rowsShowCardsWithParsedTitleAndYear() {
        tap(hasText("Clear Copy"))
        // All three row headers must appear before any titles are checked.
        listOf("Recent TvShows", "Recent Movies", "Popular TvShows").forEach { waitFor(hasText(it)) }
        // The newest TV show, the newest movie and the most popular title head their rows.
        waitFor(hasText("Signal from Busan") and hasText("2024"))
        waitFor(hasText("Lanterns of Gyeongju") and hasText("2024"))
        waitFor(hasText("Moonlit Tea House") and hasText("2023"))
        // No node still shows a parenthesised year, so "Title (2023)" is split into a separate
        // title and year.
        assertTrue(compose.onAllNodes(hasText("(2023)", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun tappingACardOpensCcDetailsOfThatTitleAndKind() {
        tap(hasText("Clear Copy"))
        tap(hasText("Lanterns of Gyeongju"))
        waitFor(hasText("Lanterns of Gyeongju: a made-up movie", substring = true))
        // The details screen's related row follows the title's kind: a movie shows Recent Movies,
        // and the TV row must be absent.
        waitFor(hasText("Recent Movies"))
        assertTrue(compose.onAllNodes(hasText("Recent TvShows")).fetchSemanticsNodes().isEmpty())
        // Back returns to the tab so the TV show card can be tapped.
        back()
        tap(hasText("Signal from Busan"))
        waitFor(hasText("Signal from Busan: a made-up tv series", substring = true))
        waitFor(hasText("Recent TvShows"))
        assertTrue(compose.onAllNodes(hasText("Recent Movies")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun headerArrowOpensMoreWithTheRowsTitle() {
        tap(hasText("Clear Copy"))
        // The arrow's content description is "More " plus the row title.
        tap(hasContentDescription("More Popular TvShows"))
        waitFor(hasText("Popular TvShows"))
        waitFor(hasText("Moonlit Tea House", substring = true))
        // The More screen lists only the chosen row, so another row's header is absent.
        assertTrue(compose.onAllNodes(hasText("Recent Movies")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun searchBarOpensTheCatalogSearch() {
        tap(hasText("Clear Copy"))
        waitFor(hasText("Signal from Busan"))
        // The search bar's editable text node is matched in the unmerged tree.
        tap(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText), unmerged = true)
        // The Voice search icon shows that the search screen opened before any text is typed.
        waitFor(hasContentDescription("Voice search"))
        compose.onNode(hasSetTextAction()).performTextInput("Tide")
        waitFor(hasText("Tide Keepers", substring = true))
    }

    @Test
    fun rowsShowAnErrorWithRetryThenPlaceholdersThenASpinnerWhileAppending() {
        StandIn.server.catalogFails = true
        tap(hasText("Clear Copy"))
        // With the catalog failing, all three rows fail and each shows its own Retry; the wait is
        // for exactly 3.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Retry")).fetchSemanticsNodes().size == 3 }
        // The error text includes the HTTP status that the server returned.
        waitFor(hasText("HTTP 500", substring = true))

        StandIn.server.catalogFails = false
        StandIn.server.catalogDelayMillis = 2_000
        // The Retry nodes are fetched once and clicked from the last to the first.
        val retries = compose.onAllNodes(hasText("Retry"))
        (2 downTo 0).forEach { retries[it].performClick() }
        // A placeholder card is recognised by size alone: 130×194 dp at xxhdpi (density 3) is
        // 390×582 px.
        val placeholder = SemanticsMatcher("a placeholder card") { node ->
            node.size == with(compose.density) { IntSize(130.dp.roundToPx(), 194.dp.roundToPx()) }
        }
        // The 2 s delay keeps the placeholders on screen long enough to be seen.
        compose.waitUntil(10_000) { compose.onAllNodes(placeholder, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        waitFor(hasText("Moonlit Tea House"))
        // Each row's placeholders give way to its titles once its own page arrives.
        compose.waitUntil(10_000) { compose.onAllNodes(placeholder, useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }

        // The popular row (14 titles, 6 a page) loads two pages at first; scrolling to the end loads the third.
        StandIn.server.catalogDelayMillis = 3_000
        // Takes the third scrollable node, relying on the rows coming in the order Recent TvShows,
        // Recent Movies, Popular TvShows.
        val popular = compose.onAllNodes(hasScrollToIndexAction())[2]
        // Index 11 is the 12th title, the last of the two 6-title pages; the scroll is retried
        // until that item exists.
        compose.waitUntil(10_000) { runCatching { popular.performScrollToIndex(11) }.isSuccess }
        // The spinner is the item after the last title.
        compose.waitUntil(10_000) { runCatching { popular.performScrollToIndex(12) }.isSuccess }
        // The row's node id confines the spinner and title matchers to the popular row.
        val rowId = popular.fetchSemanticsNode().id
        val inPopularRow = hasAnyAncestor(SemanticsMatcher("in the popular row") { it.id == rowId })
        waitFor(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate) and inPopularRow)
        waitFor(hasText("Crown of Reeds") and inPopularRow)
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-television-xhdpi")
    fun onTelevisionARowCardOpensItsTitle() {
        // Collects the ids the card's click callback receives.
        val picked = mutableListOf<String>()
        // A fixed one-item PagingData, so this test does not depend on the server.
        val row = flowOf(PagingData.from(listOf(MovieResult("tv-1", "Snow on Jeju (2022)", null))))
        compose.runOnUiThread {
            // setContent replaces the activity's UI with the row alone, under the television
            // qualifiers set on the test.
            compose.activity.setContent { FetchTvShows(false, { picked += it.id }, row.collectAsLazyPagingItems()) }
        }
        tap(hasText("Snow on Jeju"))
        // The tap on the television layout hands exactly that title's MovieResult id to the
        // callback.
        assertEquals(listOf("tv-1"), picked)
    }

    /**
     * Fails with a timeout if no node matches within 10 s.
     */
    private fun waitFor(matcher: SemanticsMatcher, unmerged: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodes(matcher, unmerged).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits for a match, clicks the first one, then waits for idle so the next query sees the
     * recomposed screen.
     */
    private fun tap(matcher: SemanticsMatcher, unmerged: Boolean = false) {
        waitFor(matcher, unmerged)
        compose.onAllNodes(matcher, unmerged)[0].performClick()
        compose.waitForIdle()
    }

    /**
     * Back goes through the activity's OnBackPressedDispatcher on the UI thread, which is the path
     * the system back button takes.
     */
    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
}
