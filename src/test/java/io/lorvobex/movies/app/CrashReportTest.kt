/*
 * Checks the crash path end to end. An exception left uncaught on a new thread makes the app start
 * CrashActivity with thread, trace, device and version extras; the activity shows the report with
 * the URL replaced by a redaction marker, copying puts the same redacted report on the clipboard,
 * and the back control finishes the activity.
 */
package io.lorvobex.movies.app

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.os.Build
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.lorvobex.movies.CrashActivity
import io.lorvobex.movies.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class CrashReportTest {
    /**
     * An empty rule, since the test launches CrashActivity itself through ActivityScenario rather
     * than through MainActivity.
     */
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(compose)

    @Test
    fun anUncaughtExceptionOpensTheCrashReportThatRedactsUrlsCopiesTheReportAndGoesBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // start then join, so the app's uncaught-exception handler has run and its activity start
        // is recorded before the intent is read.
        Thread({ throw IllegalStateException("no answer from https://api.example.org:8443/v1/movies?key=secret") }, "loader")
            .apply { start(); join() }

        // nextStartedActivity takes the next intent started through the Application.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CrashActivity::class.java.name, intent.component?.className)
        assertEquals("loader", intent.getStringExtra("threadName"))
        assertTrue(intent.getStringExtra("stackTrace")!!.contains("IllegalStateException: no answer"))
        assertTrue(intent.getStringExtra("androidVersion")!!.contains(Build.VERSION.RELEASE))
        assertTrue(intent.getStringExtra("deviceModel")!!.contains(Build.MODEL))
        val appVersion = intent.getStringExtra("appVersion")!!
        // The screen is then expected to show this same version string.
        assertEquals("1.0", appVersion)

        ActivityScenario.launch<CrashActivity>(intent).use { scenario ->
            lateinit var activity: Activity
            scenario.onActivity { activity = it }
            compose.onNodeWithText("Oops!!").assertIsDisplayed()
            compose.onNodeWithText(appVersion).assertIsDisplayed()
            compose.onNodeWithText("[REDACTED API URL]", substring = true).assertExists()
            // Zero counts show the host and query are gone from every text node, not only from the
            // one holding the marker.
            compose.onAllNodesWithText("api.example.org", substring = true).assertCountEquals(0)
            compose.onAllNodesWithText("secret", substring = true).assertCountEquals(0)

            compose.onNodeWithText("Send Stack traces").performClick()
            val report = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
            assertTrue(report, report.contains("Thread: loader") && report.contains("[REDACTED API URL]"))
            assertFalse(report.contains("api.example.org") || report.contains("8443") || report.contains("secret"))

            // The only node with an empty content description and a click action, which onNode
            // requires to be unique.
            compose.onNode(hasContentDescription("") and hasClickAction()).performClick()
            assertTrue(activity.isFinishing)
        }
    }
}
