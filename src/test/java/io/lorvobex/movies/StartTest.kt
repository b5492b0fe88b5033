/*
 * Checks the first screen MainActivity shows under ServerRule's defaults: Home is the selected
 * tab, the other tabs and the Latest Movies title are present, and the row fills from the server
 * within ten seconds.
 */
package io.lorvobex.movies

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(compose)

    @Test
    fun appOpensOnHomeWithTheTabsAndACatalogRowFromTheServer() {
        compose.onNodeWithText("Home").assertIsSelected()
        // The tabs and the row title are asserted without waiting, so they are expected before any
        // server data arrives.
        listOf("Watch List", "Settings", "Clear Copy").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("Latest Movies").assertExists()
        // The newest movie (highest id) of the stand-in's data heads the row, its card showing the vj.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("VJ SARAFI").fetchSemanticsNodes().isNotEmpty() }
    }
}
