package io.lorvobex.movies.settings

import android.content.Intent
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import io.lorvobex.movies.MainActivity
import io.lorvobex.movies.ServerRule
import io.lorvobex.movies.view.screens.settings.SettingsDataStore
import io.lorvobex.movies.view.screens.settings.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The Settings tab and its entries, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SettingsJobsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * ServerRule is the outer rule, so the server is up before the compose rule launches the
     * activity and is still up until the activity is gone.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(compose)

    @Before
    fun openSettings() {
        // Runs after the activity is launched because it needs compose.activity. Clearing the
        // store means the switch starts off in each test (see assertIsOff below), whatever earlier
        // tests stored.
        runBlocking { compose.activity.dataStore.edit { it.clear() } }
        compose.onNodeWithText("Settings").performClick()
        // Clicking only starts navigation; this waits until the settings list is actually
        // composed.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("General").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun settingsTabListsItsEntriesAboutToastsTheVersionAndBackLeaves() {
        listOf("General", "Downloads", "Support", "About").forEach { compose.onNodeWithText(it).assertExists() }
        // The expected text ends in a space, and the match is exact.
        compose.onNodeWithText("Version: 1.0 ").assertExists()
        compose.onNodeWithText("About").performClick()
        compose.waitForIdle()
        // Robolectric records toasts, so the toast text can be read without it being drawn.
        assertEquals("Version 1.0 is the latest", ShadowToast.getTextOfLatestToast())
        // The back button is found by its content description. Arriving on the home screen is
        // shown by the "Latest Movies" text.
        compose.onNodeWithContentDescription("Localized description").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Latest Movies").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun supportSheetCardsOpenTheSupportLink() {
        compose.onNodeWithText("Support").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Donations").fetchSemanticsNodes().isNotEmpty() }
        listOf("Donations", "Sponsor Movies").forEach { card ->
            compose.onNodeWithText(card).performClick()
            // nextStartedActivity removes the intent it returns, so each card is checked against
            // the intent its own click started.
            val started = shadowOf(compose.activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals("https://eversend.me/exampleuser", started.dataString)
        }
    }

    /** GenSettingsRoute's switch is stored under "state" and shown as stored on return and after recreation. */
    @Test
    fun videoCacheSwitchIsStoredAndShownOnReturnAndAfterRecreation() {
        compose.onNodeWithText("General").performClick()
        compose.onNode(isToggleable()).assertIsOff().performClick()
        // The DataStore write is asynchronous, so the test polls the stored value until it reads
        // true. A missing key reads as null and keeps the wait going.
        compose.waitUntil(5_000) { runBlocking { compose.activity.dataStore.data.first()[SettingsDataStore.SWITCH_STATE_KEY] } == true }

        compose.onNodeWithContentDescription("Navigate back").performClick()
        compose.onNodeWithText("General").performClick()
        // runCatching turns a failed assertion into false, so waitUntil keeps polling instead of
        // failing on the first try.
        compose.waitUntil(5_000) { runCatching { compose.onNode(isToggleable()).assertIsOn() }.isSuccess }

        // Recreating the activity rebuilds the UI from scratch, so the switch can only show on if
        // the stored value is read back.
        compose.activityRule.scenario.recreate()
        compose.waitUntil(5_000) { runCatching { compose.onNode(isToggleable()).assertIsOn() }.isSuccess }
    }
}
