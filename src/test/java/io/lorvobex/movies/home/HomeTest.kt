/*
 * Checks Home's content and navigation in MainActivity against the server's data. It checks the
 * order of titles in each row, that cards open Details, and that rows reload on realtime changes.
 * A realtime change with an undecodable row must still lead to a reload. Search and the downloads
 * icon each lead to their own screen. waitFor polls the semantics tree for a text, for up to ten
 * seconds.
 */
package io.lorvobex.movies.home

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import io.lorvobex.movies.MainActivity
import io.lorvobex.movies.ServerRule
import io.lorvobex.movies.StandIn
import io.lorvobex.movies.assumeRealm
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HomeTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(compose)

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun eachRowShowsItsTableAndFilterNewestFirst() {
        // This title is in the last row, so its presence means the rows have loaded.
        waitFor("Night Shift at Harrow Pier")
        // The horizontal lists in order: the slider, then one row per header.
        val lists = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
        mapOf(
            0 to listOf("Cabin by the Lake"),                        // slider: the latest movies
            1 to listOf("Cabin by the Lake", "Ridge Runners"),       // movies
            2 to listOf("Desert Radio", "Winter Courthouse"),        // tvshows
            3 to listOf("Little Orbit", "Copper Skies"),             // type = Animation
            4 to listOf("Saffron Highway", "Monsoon Letters"),       // type = Indian
            5 to listOf("Glass Orchard", "Night Shift at Harrow Pier") // type = Non translated
        ).forEach { (index, titles) ->
            val cards = lists[index].onChildren()
            // Only the leading cards are checked; their positions show newest first.
            titles.forEachIndexed { i, title -> cards[i].assert(hasText(title)) }
        }
        // Exactly two cards in the Animation row shows the type filter keeps out the other rows'
        // titles.
        lists[3].onChildren().assertCountEquals(2)
    }

    @Test
    fun cardsOpenDetailsOfThatMovieOrShow() {
        assumeRealm() // Details reads the favourites from Realm
        // Title, VJ text and a click action together must single out one node, since onNode fails
        // on several matches.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Cabin by the Lake") and hasText("VJ SARAFI") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Cabin by the Lake") and hasText("VJ SARAFI") and hasClickAction()).performClick()
        waitFor("More like Cabin by the Lake")
        // Back from Details returns to Home.
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        val show = hasText("Desert Radio") and hasClickAction()
        compose.waitUntil(10_000) { compose.onAllNodes(show).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(show).performClick()
        waitFor("More like Desert Radio")
    }

    @Test
    fun rowsReloadOnRealtimeChangesEvenAfterARecordThatDoesNotDecode() {
        waitFor("Cabin by the Lake")
        val server = StandIn.server
        var odd: Int? = null
        try {
            // Until the rows show it (the channel joins a little after Home opens), once a second:
            // a title change on movie 12.
            var next = 0L
            // The update is re-sent at most once a second until the new title appears, for up to
            // 20 s, because changes sent before the channel joins are missed.
            compose.waitUntil(20_000) {
                if (System.currentTimeMillis() > next) {
                    next = System.currentTimeMillis() + 1_000
                    server.update("movies", 12, buildJsonObject { put("title", "Cabin by the Lake II") })
                }
                compose.onAllNodesWithText("Cabin by the Lake II").fetchSemanticsNodes().isNotEmpty()
            }
            // A row with a column the app does not know fails the realtime decoding (REST reads skip it);
            // the change after it must still reload the rows.
            odd = server.insert("movies", buildJsonObject {
                put("type", "Translated"); put("title", "Odd Reel"); put("vj", "VJ ODD"); put("season_hint", 1)
            })["id"]!!.jsonPrimitive.int
            // This update comes after the undecodable insert; the reload it triggers reads through
            // REST, so Odd Reel shows up.
            server.update("movies", 12, buildJsonObject { put("title", "Cabin by the Lake") })
            waitFor("Odd Reel")
        } finally {
            // The finally block removes the inserted row and restores the title, even when the
            // test fails, so the other tests see the original data.
            odd?.let { server.delete("movies", it) }
            server.update("movies", 12, buildJsonObject { put("title", "Cabin by the Lake") })
        }
    }

    @Test
    fun searchBarOpensSearch() {
        // Several nodes carry "Search", so the first is clicked.
        compose.onAllNodesWithContentDescription("Search").onFirst().performClick()
        compose.onNodeWithContentDescription("Filter").assertExists() // the Search screen's input
        compose.onNodeWithText("Latest Movies").assertDoesNotExist()
    }

    @Test
    fun downloadsIconOpensDownloads() {
        compose.onNodeWithContentDescription("Downloads").performClick()
        // The title must be visible on screen, not just present in the tree.
        compose.onNodeWithText("Downloads").assertIsDisplayed()
        compose.onNodeWithText("Latest Movies").assertDoesNotExist()
    }
}
