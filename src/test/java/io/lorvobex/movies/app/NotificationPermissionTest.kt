/*
 * Checks MainActivity's notification permission flow: a request for POST_NOTIFICATIONS at start, a
 * rationale dialog once the system reports that one should be shown and the activity resumes, and
 * a fresh request from the dialog's confirm button.
 */
package io.lorvobex.movies.app

import android.Manifest
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import io.lorvobex.movies.MainActivity
import io.lorvobex.movies.R
import io.lorvobex.movies.ServerRule
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class NotificationPermissionTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(compose)

    @Test
    fun theAppAsksForNotificationsAtStartAndExplainsWhyWhenTheSystemWantsARationale() {
        compose.waitForIdle()
        // lastRequestedPermission is the request the activity most recently made, as recorded by
        // Robolectric's shadow.
        val first = shadowOf(compose.activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), first.requestedPermissions)

        // The user said no once: the system now wants a rationale, which shows when the app comes back.
        shadowOf(compose.activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        // Taking the activity back to STARTED and then RESUMED replays the resume, as when the app
        // returns, so the permission state is read again.
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        compose.onNodeWithText(compose.activity.getString(R.string.permission_request)).assertIsDisplayed()
        compose.onNodeWithText(compose.activity.getString(R.string.why_do_we_need_permission)).assertIsDisplayed()

        compose.onNodeWithText(compose.activity.getString(R.string.ok_alright)).performClick()
        val again = shadowOf(compose.activity).lastRequestedPermission
        // A different request object shows the button made a new request, rather than the first
        // one being read again.
        assertNotSame(first, again)
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), again.requestedPermissions)
    }
}
