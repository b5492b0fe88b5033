/*
 * Launches MainActivity on a television-sized Robolectric configuration and checks that Home's
 * rows use landscape cards and that there is no bottom bar. ServerRule is applied outside the
 * activity rule, so the rows load from the server.
 */
package io.lorvobex.movies.home

import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.unit.height
import androidx.compose.ui.unit.width
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import io.lorvobex.movies.MainActivity
import io.lorvobex.movies.ServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class HomeTvTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(compose)

    @Test
    fun onTelevisionTheRowsShowLandscapeTvCards() {
        // Phone cards are portrait posters (130 x 197 dp); the TV cards in the rows are 200 x 135 dp backdrops.
        listOf("Cabin by the Lake" to "VJ SARAFI", "Winter Courthouse" to "VJ MINA").forEach { (title, vj) ->
            val card = hasText(title) and hasText(vj) and hasClickAction()
            // Waits for each card, since the rows load asynchronously.
            compose.waitUntil(10_000) { compose.onAllNodes(card).fetchSemanticsNodes().isNotEmpty() }
            val bounds = compose.onNode(card).getUnclippedBoundsInRoot()
            // Width greater than height marks the landscape TV card; the portrait phone card would
            // fail this.
            assertTrue("$title card is ${bounds.width} x ${bounds.height}", bounds.width > bounds.height)
        }
        // "Watch List" is a bottom-bar tab on phones, so its absence shows the bar is not there.
        compose.onNodeWithText("Watch List").assertDoesNotExist() // no bottom bar on TV
    }
}
