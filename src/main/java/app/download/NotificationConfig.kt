/*
 * Serializable settings for download notifications. Every field has a default except smallIcon, so
 * smallIcon must always be supplied.
 */
package app.download

import android.app.NotificationManager.IMPORTANCE_LOW
import kotlinx.serialization.Serializable

@Serializable
data class NotificationConfig(
    val enabled: Boolean = false,
    val channelName: String = "File Download",
    val channelDescription: String = "Notify file download status",
    val importance: Int = IMPORTANCE_LOW,
    val showSpeed: Boolean = true,
    val showSize: Boolean = true,
    val showTime: Boolean = true,
    val smallIcon: Int,
)
