/*
 * Turns incoming Firebase Cloud Messaging pushes into local notifications that open MainActivity.
 * Only messages with a notification payload are handled. When the data map has a non-empty "image"
 * entry, the picture is loaded through Coil on an IO coroutine before posting; otherwise the
 * notification is posted at once. Every notification uses the same channel and takes a fresh id
 * from a counter in the companion object.
 */
package io.lorvobex.movies

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers

class AppFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Log Firebase Cloud Messaging from details
        Log.d("FCM", "From: ${remoteMessage.from}")

        //check if we have notification
        remoteMessage.notification?.let { notification ->

            //Extract these values to avoid having to use notification.xyz to save typing
            val title = notification.title ?: "Notification"
            // A missing title or body falls back to a default, so the builder always gets non-null
            // text.
            val message = notification.body ?: ""

            //check if have an image in the data message
            val imageUrl = remoteMessage.data["image"]
            if (!imageUrl.isNullOrEmpty()) {
                // Loading the image suspends on network work, so it runs off the main thread; the
                // notification is then posted from that IO thread.
                CoroutineScope(Dispatchers.IO).launch {
                    val bitmap = getBitmapFromURL(imageUrl)
                    if(bitmap != null){
                        displayNotification(title, message, bitmap, this@AppFirebaseMessagingService)
                    }
                }
            } else {
                //Display without image
                displayNotification(title, message, null, this)
            }
        }
    }

    override fun onNewToken(token: String) {
        Log.d("FCM", "Refreshed token: $token")
    }

    /**
     * Display notification and optional image
     */
    private fun displayNotification(title: String, message: String, image: Bitmap?, context: AppFirebaseMessagingService) {
        val intent = Intent(this, MainActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK makes
            // a tap open a fresh MainActivity stack.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 and later require an explicit mutability flag on a PendingIntent;
                // older releases get no flag.
                PendingIntent.FLAG_IMMUTABLE
            } else 0)

        //Send all the notification with same notification channel.
        val builder = NotificationCompat.Builder(this, "MY_CHANNEL_ID").run {
            setSmallIcon(R.drawable.adaptable_icon)
            setContentTitle(title)
            setContentText(message)
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setAutoCancel(true)
            setContentIntent(pendingIntent)

            // add big image to notification
            setStyle(NotificationCompat.BigPictureStyle().bigPicture(image))
            // run returns the builder itself, so build() can be called later, after the permission
            // check.
            this
        }


        val notificationManager = NotificationManagerCompat.from(this)
        // Without the POST_NOTIFICATIONS grant the method returns without posting anything.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // incrementAndGet hands out ids 1, 2, 3 and so on, so a new notification never replaces an
        // earlier one while the counter lives.
        notificationManager.notify(notificationId.incrementAndGet(), builder.build())
    }

    /**
     * Load bitmap in Co-routine from network image
     *
     * @param src Bitmap source network image
     */
    private suspend fun getBitmapFromURL(src: String?): Bitmap? {
        var bitmap: Bitmap? = null

        val loader = coil.Coil.imageLoader(this)
        val request = ImageRequest.Builder(this)
            .data(src)
            .allowHardware(false) // Disable hardware bitmaps.
            .build()

        // execute suspends until Coil finishes; any non-success result leaves bitmap null.
        val result: ImageResult = loader.execute(request)
        if (result is SuccessResult) {
            // The drawable is unwrapped to the raw Bitmap that BigPictureStyle takes.
            bitmap = (result.drawable as BitmapDrawable).bitmap
        }
        return bitmap
    }


    companion object {
        /**
         * Kept in the companion so numbering carries on across service instances in the process,
         * and atomic because the main thread and IO coroutines both increment it.
         */
        private val notificationId = AtomicInteger(0)
    }
}
