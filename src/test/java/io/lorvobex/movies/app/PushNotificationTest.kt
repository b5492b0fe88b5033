/*
 * Robolectric tests that hand Firebase pushes straight to AppFirebaseMessagingService and check
 * what the shadowed NotificationManager then holds. Each test grants or denies POST_NOTIFICATIONS
 * and calls receive with the raw message fields. When the push names an image, the test pumps the
 * main looper until a notification appears, because the picture is delivered there. The assertions
 * cover the channel, title, text, big picture and tap target; the defaults for missing fields; and
 * the pushes that post nothing.
 */
package io.lorvobex.movies.app

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.graphics.Bitmap
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import io.lorvobex.movies.AppFirebaseMessagingService
import io.lorvobex.movies.MainActivity
import io.lorvobex.movies.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Pushes handed to the service as Firebase hands them: a RemoteMessage built from the message bundle. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PushNotificationTest {
    /**
     * Wraps each test in the server rule; the picture test needs the poster URL to answer, and the
     * failure test needs the missing file to fail.
     */
    @get:Rule
    val server = ServerRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit builds a new instance for each test, so this shadow always belongs to the current
     * test's application and its list starts empty.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Creates a fresh service on each call, so onCreate runs before onMessageReceived; the pairs
     * become the Bundle that RemoteMessage is built from.
     */
    private fun receive(vararg fields: Pair<String, String>) =
        Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(bundleOf(*fields)))

    /** Runs the main looper (the image loader answers there) until [done] or [millis] pass. */
    private fun runMainLooperUntil(millis: Long, done: () -> Boolean) {
        // The deadline is wall-clock time, because the image loader works on real time rather than
        // on the paused looper.
        val end = System.currentTimeMillis() + millis
        // done is checked first, so a condition that already holds skips idling. On timeout the
        // loop just returns and the caller's assertions report the failure; 10_000 ms allows at
        // most about 500 rounds of 20 ms.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aPushWithAnImageIsPostedWithThePictureAndOpensTheApp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        receive(
            "gcm.n.e" to "1", "gcm.n.title" to "New this week", "gcm.n.body" to "Cabin by the Lake",
            "image" to "http://localhost:8787/files/poster.png"
        )
        // The image push is posted only after its picture is fetched, so nothing can be asserted
        // until the looper has run.
        runMainLooperUntil(10_000) { notifications.allNotifications.isNotEmpty() }

        // single() also fails if more than one notification was posted.
        val notification = notifications.allNotifications.single()
        assertEquals("MY_CHANNEL_ID", notification.channelId)
        assertEquals("New this week", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Cabin by the Lake", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // A Bitmap under EXTRA_PICTURE shows that the downloaded picture was attached in the
        // big-picture style.
        assertTrue(notification.extras.get(Notification.EXTRA_PICTURE) is Bitmap)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
    }

    @Test
    fun aPushWithoutImageOrTitleIsPostedAtOnceWithTheDefaultsEachUnderItsOwnId() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // No looper pumping follows, so a push without an image has to be posted synchronously
        // inside onMessageReceived.
        receive("gcm.n.e" to "1")
        receive("gcm.n.e" to "1", "gcm.n.body" to "Second")

        val posted = notifications.allNotifications
        // Two entries mean the two posts used different ids, since a repeated id replaces the
        // earlier notification.
        assertEquals(2, posted.size)
        // A missing title falls back to "Notification", and a missing body leaves the text null or
        // empty.
        assertEquals("Notification", posted[0].extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertTrue(posted[0].extras.getCharSequence(Notification.EXTRA_TEXT).isNullOrEmpty())
    }

    @Test
    fun nothingIsPostedForADataOnlyPushAFailedImageOrWithoutThePermission() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Carries an image and a title but no gcm.n.e, and is expected to post nothing.
        receive("image" to "http://localhost:8787/files/poster.png", "title" to "data only")
        // A notification push whose image fails to load is dropped, not posted without its
        // picture.
        receive("gcm.n.e" to "1", "gcm.n.title" to "Broken", "image" to "http://localhost:8787/files/missing.png")
        // Waits the full 3 s unless something turns up, giving a late post time to appear so the
        // assertion below can catch it.
        runMainLooperUntil(3_000) { notifications.allNotifications.isNotEmpty() }
        assertEquals(0, notifications.allNotifications.size)

        // The push below would otherwise be posted at once, as in the previous test, so the empty
        // list comes from the denied permission.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        receive("gcm.n.e" to "1", "gcm.n.title" to "Denied")
        assertEquals(0, notifications.allNotifications.size)
    }
}
