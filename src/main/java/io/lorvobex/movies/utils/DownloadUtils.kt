/*
 * Downloads a file from a URL into the device's shared Movies collection, resuming from a partial
 * copy when one exists, and offers notification and formatting helpers for reporting progress.
 * downloadFileWithRetry wraps downloadFile. downloadFile asks findExistingFile for a prior copy
 * and its size, sends a Range request from that offset, and falls back to createNewFileUri when
 * there is no copy. It then streams chunks while reporting progress and ends with a status
 * message. A shared AtomicBoolean is polled once per chunk to pause. On Android Q and later files
 * go through MediaStore; on older releases they are plain files in the public Movies directory.
 */
package io.lorvobex.movies.utils

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.app.NotificationCompat

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object DownloadUtils {
    /**
     * Used as the default for showNotification's action parameter.
     */
    private const val ACTION_PAUSE = 0
    const val ACTION_RESUME = 1

    suspend fun downloadFileWithRetry(
        context: Context,
        url: String,
        pauseFlag: AtomicBoolean,
        progressCallback: (progress: Float, totalBytes: Long, downloadedBytes: Long, speedBytesPerSecond: Double, estimatedTime: Long) -> Unit,
        statusCallback: (String) -> Unit
    ) {
        // Counts failed attempts, so there are three tries in all with a 5-second pause between
        // them. After the third failure the last exception is rethrown.
        var retries = 0
        val maxRetries = 3
        while (retries < maxRetries) {
            try {
                downloadFile(context, url, pauseFlag, progressCallback, statusCallback)
                // A normal return covers both completion and pause, so a paused download is not
                // retried.
                break
            } catch (e: Exception) {
                retries++
                if (retries >= maxRetries) {
                    // This message is reported before the rethrow, so callers see the final
                    // failure both as a status and as an exception.
                    statusCallback("Download failed after $maxRetries attempts: ${e.message}")
                    throw e
                }
                statusCallback("Download attempt $retries failed, retrying...")
                delay(5000) // Wait 5 seconds before retry
            }
        }
    }

    private suspend fun downloadFile(
        context: Context,
        url: String,
        pauseFlag: AtomicBoolean,
        progressCallback: (progress: Float, totalBytes: Long, downloadedBytes: Long, speedBytesPerSecond: Double, estimatedTime: Long) -> Unit,
        statusCallback: (String) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            val fileName = url.substringAfterLast("/")
            val existingFileInfo = findExistingFile(context, fileName)
            val existingFileUri = existingFileInfo.first
            // This count is the resume offset. It is the stored size of the earlier copy, or 0
            // when there is none.
            var downloadedBytes = existingFileInfo.second

            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            if (downloadedBytes > 0) {
                // Asks only for the bytes not yet stored. For example, with 4,000,000 bytes on
                // disk the header is "bytes=4000000-".
                connection.setRequestProperty("Range", "bytes=$downloadedBytes-")
            }

            connection.connect()
            when (connection.responseCode) {
                in 200..299 -> { } // Download allowed
                else -> throw IOException("HTTP error code: ${connection.responseCode}")
            }
            // A server that ignores the Range header sends the whole file: it is written from the start.
            if (connection.responseCode != HttpURLConnection.HTTP_PARTIAL) downloadedBytes = 0

            val contentLength = connection.contentLengthLong
            // On a 206 reply the Content-Length counts only the remaining bytes, so the stored
            // prefix is added back. For example, 6,000,000 remaining plus 4,000,000 stored gives
            // 10,000,000. When the server gives no length, -1 marks the size as unknown.
            val fileLength = if (contentLength != -1L) contentLength + downloadedBytes else -1L
            val startTime = System.currentTimeMillis()

            val data = ByteArray(8192)
            var total = downloadedBytes
            var count: Int

            // Reuses the entry that was found, so appended bytes land in the same file that
            // supplied the resume offset.
            val fileUri = existingFileUri ?: createNewFileUri(context, fileName)

            // Append to any partially downloaded file; a whole file replaces what the entry held
            val outputStream = context.contentResolver.openOutputStream(fileUri, if (downloadedBytes > 0) "wa" else "wt")
            val output = outputStream?.buffered()
            val input = connection.inputStream.buffered()

            try {
                // Each pass reads up to 8192 bytes. The loop ends when the stream returns -1.
                while (input.read(data).also { count = it } != -1) {
                    // The pause check comes after a read, so the chunk just read is neither
                    // written nor counted. The stored size therefore still matches total, and the
                    // next attempt resumes from there.
                    if (pauseFlag.get()) {
                        break
                    }
                    output?.write(data, 0, count)
                    total += count.toLong()

                    // Progress is a fraction from 0 to 1 of the full file, or -1 when the length
                    // is unknown.
                    val progress = if (fileLength > 0) total.toFloat() / fileLength else -1f
                    val currentTime = System.currentTimeMillis()
                    val elapsedTime = currentTime - startTime
                    // Only the bytes of this session count. For example, 1,000,000 bytes after
                    // 2000 ms gives 500,000 B/s. If elapsedTime is 0, the Double division yields
                    // Infinity rather than throwing.
                    val speedBytesPerSecond = (total - downloadedBytes).toDouble() / elapsedTime * 1000 // in bytes per second
                    val remainingBytes = if (fileLength > 0) fileLength - total else -1L
                    // For example, 5,000,000 bytes remaining at 500,000 B/s gives 10,000 ms. The
                    // value is -1 when the speed or the remaining size is not positive.
                    val estimatedTime = if (speedBytesPerSecond > 0 && remainingBytes > 0) {
                        (remainingBytes / speedBytesPerSecond * 1000).toLong() // in milliseconds
                    } else {
                        -1L
                    }
                    progressCallback(progress, fileLength, total, speedBytesPerSecond, estimatedTime)
                }
                // The same flag tells a paused stop apart from reaching the end of the stream.
                if (pauseFlag.get()) {
                    statusCallback("Download paused")
                } else {
                    statusCallback("Download completed")
                }
            } finally {
                // Runs on success, pause and exception alike, so a retry starts with no streams or
                // connection left open.
                output?.flush()
                output?.close()
                input.close()
                connection.disconnect()
            }
        }
    }

    /**
     * Returns the size first and the URI second, the reverse order of findExistingFile. If nothing
     * is found the result is (0, null).
     */
    fun checkExistingDownload(context: Context, url: String): Pair<Long, Uri?> {
        // Gives the same name as downloadFile's substringAfterLast. With no slash, lastIndexOf
        // returns -1, and -1 + 1 starts at 0, so the whole URL is used.
        val fileName = url.substring(url.lastIndexOf('/') + 1)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val projection = arrayOf(MediaStore.Downloads._ID, MediaStore.Downloads.SIZE)
            val selection = "${MediaStore.Downloads.DISPLAY_NAME} = ?"
            val selectionArgs = arrayOf(fileName)
            // Newest first, so when several entries share the name, the most recently added one is
            // chosen.
            val sortOrder = "${MediaStore.Downloads.DATE_ADDED} DESC"
            val queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

            context.contentResolver.query(queryUri, projection, selection, selectionArgs, sortOrder)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Downloads._ID)
                    val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Downloads.SIZE)
                    val downloadedBytes = cursor.getLong(sizeColumn)
                    val downloadId = cursor.getLong(idColumn)
                    val contentUri = ContentUris.withAppendedId(queryUri, downloadId)
                    Pair(downloadedBytes, contentUri)
                } else {
                    Pair(0L, null)
                }
            } ?: Pair(0L, null)
        } else {
            // Before Q the size is the file's length on disk.
            val destination = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), fileName)
            if (destination.exists()) {
                Pair(destination.length(), Uri.fromFile(destination))
            } else {
                Pair(0L, null)
            }
        }
    }

    /**
     * Each call on Q and later inserts a new MediaStore row labelled video/mp4 under Movies. A
     * null insert result becomes an IOException, which downloadFileWithRetry treats as a failed
     * attempt.
     */
    private fun createNewFileUri(context: Context, fileName: String): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
            }
            context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?: throw IOException("Failed to create new file URI")
        } else {
            val destination = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), fileName)
            // Only a URI is built here. The file itself is created when downloadFile opens its
            // output stream.
            Uri.fromFile(destination)
        }
    }

    private fun findExistingFile(context: Context, fileName: String): Pair<Uri?, Long> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val projection = arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.SIZE)
            // The LIKE pattern matches any relative path that contains the Movies directory name.
            // With no sort order, the first matching row is taken.
            val selection = "${MediaStore.Video.Media.RELATIVE_PATH} LIKE ? AND ${MediaStore.Video.Media.DISPLAY_NAME} = ?"
            val selectionArgs = arrayOf("%${Environment.DIRECTORY_MOVIES}%", fileName)
            val queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

            context.contentResolver.query(queryUri, projection, selection, selectionArgs, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                    val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                    val id = cursor.getLong(idColumn)
                    val size = cursor.getLong(sizeColumn)
                    val contentUri = Uri.withAppendedPath(queryUri, id.toString())
                    // Because use is inline, this returns from findExistingFile itself. The cursor
                    // is still closed first.
                    return Pair(contentUri, size)
                }
            }
            // Reached when the query returns null or has no matching row.
            Pair(null, 0L)
        } else {
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), fileName)
            if (file.exists()) {
                Pair(Uri.fromFile(file), file.length())
            } else {
                Pair(null, 0L)
            }
        }
    }

    private const val CHANNEL_ID = "download_channel"

    /**
     * Only needed on O and later, where notifications are posted to a channel. Creating the
     * channel again with the same id does not add a second one.
     */
    fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Download Notifications"
            val descriptionText = "Notifications for download progress"
            // Low importance posts the progress notification without sound.
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                description = descriptionText
            }
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    @SuppressLint("MissingPermission")
    fun showNotification(
        context: Context,
        ongoing: Boolean,
        progress: Int,
        status: String,
        estimatedTime: Long,
        downloadedBytes: Long,
        totalSize: Long,
        action: Int = ACTION_PAUSE
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID).apply {
            setContentTitle("Download Progress")
            // The sizes use whole-megabyte integer division. For example, 5,500,000 bytes shows as
            // 5MB, and an unknown total of -1 shows as 0MB.
            setContentText("$status - ${downloadedBytes / (1024 * 1024)}MB / ${totalSize / (1024 * 1024)}MB")
            setSmallIcon(android.R.drawable.stat_sys_download)
            setOngoing(ongoing)
            // The maximum is 100, so progress is expected as a percentage. A fraction from the
            // download callback, such as 0.42, must be scaled to 42.
            setProgress(100, progress, false)
            // A non-positive estimate, including the -1 for unknown, leaves out the ETA line.
            if (estimatedTime > 0) {
                val etaFormatted = toHoursMinutesSeconds(estimatedTime)
                setSubText("ETA: $etaFormatted")
            }
        }.build()
        // The fixed id 1 means every call replaces the same notification instead of adding
        // another.
        notificationManager.notify(1, notificationBuilder)
    }
/**
 * The thresholds are 1024, 1024² and 1024³. For example, 1536 B/s gives "1.50 KB/s".
 */
fun formatSpeed(speedBytesPerSecond: Double): String {
    return when {
        speedBytesPerSecond < 1024 -> "%.2f B/s".format(speedBytesPerSecond)
        speedBytesPerSecond < 1048576 -> "%.2f KB/s".format(speedBytesPerSecond / 1024)
        speedBytesPerSecond < 1073741824 -> "%.2f MB/s".format(speedBytesPerSecond / 1048576)
        else -> "%.2f GB/s".format(speedBytesPerSecond / 1073741824)
    }
}
/**
 * Hours do not wrap at 24. For example, 3,723,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3723 %
 * 60 = 3 seconds, so "01:02:03".
 */
fun toHoursMinutesSeconds(milliseconds: Long): String {
    val hours = TimeUnit.MILLISECONDS.toHours(milliseconds)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60
    return String.format("%02d:%02d:%02d", hours, minutes, seconds)
}
}
