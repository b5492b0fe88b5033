/*
 * Checks the startup work MainActivity does besides the catalog, and AppUpdateChecker on its own.
 * The first test waits for home content, then expects consent status NOT_REQUIRED and at least one
 * log line under the AppUpdateChecker tag; the second runs the checker against fake update
 * managers and reads whether an immediate update flow was started.
 */
package io.lorvobex.movies.app

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import io.lorvobex.movies.MainActivity
import io.lorvobex.movies.ServerRule
import io.lorvobex.movies.utils.AppUpdateChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ConsentAndUpdateTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(compose)

    @Test
    fun atStartConsentIsGatheredTheUpdateCheckFindsNoStoreAndTheAppGoesOn() {
        compose.waitUntil(10_000) { compose.onAllNodesWithText("VJ SARAFI").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(
            ConsentInformation.ConsentStatus.NOT_REQUIRED,
            UserMessagingPlatform.getConsentInformation(compose.activity).consentStatus
        )
        // Only the presence of a log is checked, so any outcome of the check passes as long as it
        // logs under that tag.
        compose.waitUntil(10_000) { ShadowLog.getLogsForTag("AppUpdateChecker").isNotEmpty() }
    }

    @Test
    fun onlyAnAvailableImmediateUpdateStartsTheUpdateFlow() {
        // A plain Activity set up by Robolectric gives the checker an activity to start a flow
        // from, without MainActivity's startup.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        fun check(manager: FakeAppUpdateManager): Boolean {
            // Unconfined starts the coroutine on this thread; idling the main looper lets the fake
            // manager's tasks finish, and the job must then be complete so the returned flag is
            // final.
            val job = CoroutineScope(Dispatchers.Unconfined).launch { AppUpdateChecker(manager).checkForUpdates(activity) }
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(job.isCompleted)
            return manager.isImmediateFlowVisible
        }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // setUpdateAvailable(2) offers version code 2, which must open the immediate flow; with no
        // update the flow must stay closed.
        assertTrue(check(FakeAppUpdateManager(context).apply { setUpdateAvailable(2) }))
        assertFalse(check(FakeAppUpdateManager(context).apply { setUpdateNotAvailable() }))
    }
}
