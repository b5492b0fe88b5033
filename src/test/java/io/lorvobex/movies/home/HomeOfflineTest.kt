/*
 * Launches MainActivity with ServerRule(online = false) applied outside the activity rule, then
 * checks right after launch that Home shows the offline panel with Retry and none of the rows.
 */
package io.lorvobex.movies.home

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import io.lorvobex.movies.MainActivity
import io.lorvobex.movies.ServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HomeOfflineTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule(online = false)).around(compose)

    @Test
    fun withoutConnectionHomeShowsTheOfflinePanelInsteadOfTheRows() {
        compose.onNodeWithText("No Internet Connection").assertExists()
        compose.onNodeWithText("Retry").assertExists()
        compose.onNodeWithText("Latest Movies").assertDoesNotExist()
    }
}
