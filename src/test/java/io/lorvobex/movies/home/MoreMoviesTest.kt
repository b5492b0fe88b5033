/*
 * Robolectric UI tests that drive MainActivity against the server started by ServerRule. The
 * private `more` helper does the main work: it finds a section's "More <title>" arrow and, unless
 * told not to, scrolls it into view, then taps it. It waits for the expected titles and compares
 * them by index with the children of the screen's single vertically scrollable node. It then
 * presses the top bar's back button and waits for a label from the screen it started on. A
 * separate test replaces the activity's content with two one-column grids fed one show that has no
 * id, and taps both cards.
 */
package io.lorvobex.movies.home

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.navigation.compose.rememberNavController
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import io.lorvobex.movies.MainActivity
import io.lorvobex.movies.ServerRule
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import io.lorvobex.movies.repository.tvshow.mobileTvShowGridContent
import io.lorvobex.movies.repository.tvshow.tvTvShowGridContent
import kotlinx.coroutines.flow.flowOf
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MoreMoviesTest {
    /**
     * Not a rule on its own; it is wrapped by `rules` below so the activity launches inside
     * ServerRule.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * outerRule makes ServerRule start before the compose rule launches the activity and stop
     * after it closes.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(compose)

    /** The top bar's back button: the first button with neither text nor description. */
    private val back = SemanticsMatcher("back button") {
        // The role must be Button and both the ContentDescription and Text keys must be absent;
        // hasClickAction also excludes non-clickable nodes that carry a Button role.
        it.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
            SemanticsProperties.ContentDescription !in it.config && SemanticsProperties.Text !in it.config
    } and hasClickAction()

    /**
     * Polls the merged tree for up to 10 s for an exact text match; on timeout waitUntil throws
     * and the test fails.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Opens More from the header of [title], checks that its grid starts with [first] (all of it when [all]), goes back.
     * The Clear Copy tab does not scroll ([scroll] false). */
    private fun more(title: String, first: List<String>, home: String, all: Boolean = false, scroll: Boolean = true) {
        // onNodeWithContentDescription fails once used if no node, or more than one node, carries
        // exactly this description.
        val arrow = compose.onNodeWithContentDescription("More $title")
        if (scroll) {
            // Home's content runs under the bottom bar: bring the header 300 dp above the bottom edge.
            arrow.performScrollTo()
            // The first node with a vertical scroll range is scrolled by 300 dp in pixels; at
            // xxhdpi, density 3.0 gives 900 px.
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst()
                .performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 300 * compose.density.density) }
        }
        arrow.performClick()
        // onNodeWithText requires exactly one match, so the tapped header's own copy of the title
        // must already be gone from the tree.
        compose.onNodeWithText(title).assertIsDisplayed()
        // The grid pages in asynchronously, so each expected title must exist before the cards are
        // read by index.
        first.forEach { waitFor(it) }
        // onNode fails if more than one vertically scrollable node exists; onChildren lists only
        // the cards the grid has composed, in order.
        val cards = compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onChildren()
        // For example, with Latest Movies the child at index 0 must contain "Cabin by the Lake"
        // and the child at index 2 "Glass Orchard".
        first.forEachIndexed { i, text -> cards[i].assert(hasText(text)) }
        // With `all`, the grid may hold no card beyond the listed ones, e.g. exactly 2 for Latest
        // Animation.
        if (all) cards.assertCountEquals(first.size)
        compose.onAllNodes(back).onFirst().performClick()
        // Back counts as done only when the starting screen's label is found again.
        waitFor(home)
    }

    @Test
    fun supabaseTitlesShowTheirFullGridAndBackReturnsHome() {
        // Home's first section title doubles as the label that proves Home is showing again.
        val home = "Latest Movies"
        more("Latest Movies", listOf("Cabin by the Lake", "Ridge Runners", "Glass Orchard"), home)
        more("Latest TvShows", listOf("Desert Radio", "Winter Courthouse", "Pixel Rangers"), home)
        more("Latest Animation", listOf("Little Orbit", "Copper Skies"), home, all = true)
        more("Indian Movies", listOf("Saffron Highway", "Monsoon Letters"), home, all = true)
        // Glass Orchard also appears in Latest Movies; the two sections are told apart by the
        // cards around it.
        more("Non Translated Movies", listOf("Glass Orchard", "Night Shift at Harrow Pier"), home, all = true)
    }

    @Test
    fun catalogTitlesShowShowsViewModelRows() {
        // Switches to the Clear Copy tab; "Recent TvShows" showing is taken to mean the tab has
        // loaded.
        compose.onNodeWithText("Clear Copy").performClick()
        val tab = "Recent TvShows"
        waitFor(tab)
        more("Recent Movies", listOf("Lanterns of Gyeongju", "Snow on Jeju", "Midnight Bakery"), tab, scroll = false)
        more("Recent TvShows", listOf("Signal from Busan", "Neon Alley Detectives", "Moonlit Tea House"), tab, scroll = false)
        // Uses the same titles as the other sections but in a different order, so the index checks
        // can tell the rows apart.
        more("Popular TvShows", listOf("Moonlit Tea House", "Neon Alley Detectives", "Snow on Jeju"), tab, scroll = false)
    }

    @Test
    fun aShowWithoutIdIgnoresTheTapOnBothGrids() {
        // Refresh is NotLoading without end reached, while prepend and append have reached their
        // end, so the static PagingData asks for no further pages.
        val loaded = LoadStates(LoadState.NotLoading(false), LoadState.NotLoading(true), LoadState.NotLoading(true))
        // Only title and vj are set, so the id keeps its constructor default.
        val shows = flowOf(PagingData.from(listOf(TvShowData(title = "No Id Show", vj = "VJ X")), loaded))
        compose.runOnUiThread {
            // setContent must run on the UI thread; it replaces MainActivity's own screen for this
            // test.
            compose.activity.setContent {
                val items = shows.collectAsLazyPagingItems()
                val nav = rememberNavController()
                Row {
                    // Two half-width grids share one item list and one nav controller, so the same
                    // show is tapped once in each layout.
                    LazyVerticalGrid(GridCells.Fixed(1), Modifier.weight(1f)) { mobileTvShowGridContent(items, nav, 0) }
                    LazyVerticalGrid(GridCells.Fixed(1), Modifier.weight(1f)) { tvTvShowGridContent(items, nav, 0) }
                }
            }
        }
        val card = hasText("No Id Show") and hasClickAction()
        // Waits until both grids have composed their card.
        compose.waitUntil(10_000) { compose.onAllNodes(card).fetchSemanticsNodes().size == 2 }
        // Phone card, then TV card: neither tap may throw.
        compose.onAllNodes(card)[0].performClick()
        compose.onAllNodes(card)[1].performClick()
        // Both cards are still present after the taps, so neither tap removed the grids.
        compose.onAllNodes(card).assertCountEquals(2)
    }

    @Test
    fun searchInMoreOpensSearch() {
        // Opens the first section's More screen without scrolling first.
        compose.onNodeWithContentDescription("More Latest Movies").performClick()
        compose.onNodeWithContentDescription("search").performClick()
        compose.onNodeWithContentDescription("Filter").assertExists() // the Search screen's input
    }
}
