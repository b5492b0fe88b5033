/*
 * Stand-in for the Ketch downloader library (com.ketch, published on JitPack only, not served by
 * any registry here). Own code with the members the app calls; the transfers are real (OkHttp on a
 * coroutine scope) and run through the project's own Ketch pieces app/download/DownloadManager.kt
 * and download/FileDownloader.kt.
 */
package com.ketch

import android.content.Context
import android.util.Log
import app.download.DownloadConfig
import app.download.DownloadManager
import app.download.NotificationConfig
import com.ketch.internal.FileUtils
import com.ketch.internal.Logger
import kotlinx.coroutines.flow.Flow
import okhttp3.OkHttpClient

/** One download as the list shows it; progress is a percentage, speedInBytePerMs bytes per ms. */
typealias DownloadModel = app.download.DownloadModel

typealias Status = app.download.DownloadStatus

/**
 * Queues downloads to path/fileName and keeps the list of them; every call returns at once and
 * the work runs on the downloader's coroutine scope.
 */
class Ketch private constructor(private val downloadManager: DownloadManager) {

    /** Queues url for path/fileName and returns the download's id. */
    fun download(url: String, path: String, fileName: String): Int {
        downloadManager.enqueue(url, path, fileName)
        return FileUtils.generateId(url, path, fileName)
    }

    /** Stops the transfer and keeps the partial file (PAUSED). */
    fun pause(id: Int) = downloadManager.pause(id)

    /** Continues a paused download from the bytes on disk. */
    fun resume(id: Int) = downloadManager.resume(id)

    /** Stops the transfer and deletes the partial file (CANCELLED). */
    fun cancel(id: Int) = downloadManager.cancel(id)

    /** Starts a failed or cancelled download again. */
    fun retry(id: Int) = downloadManager.retry(id)

    /** Removes the download from the list, and its file when deleteFile is true. */
    fun clearDb(id: Int, deleteFile: Boolean = true) = downloadManager.clearDb(id, deleteFile)

    /** The current list of downloads, emitted again on every change. */
    fun observeDownloads(): Flow<List<DownloadModel>> = downloadManager.observeDownloads()

    class Builder internal constructor() {
        private val downloadConfig = DownloadConfig()
        private val notificationConfig = NotificationConfig(smallIcon = android.R.drawable.stat_sys_download)
        private val logger = Logger { tag, message -> Log.i(tag, message) }

        /**
         * One downloader serves the whole application, so an activity that is created again sees
         * (and can pause) the downloads its predecessor started.
         */
        fun build(context: Context): Ketch = synchronized(Ketch) {
            val app = context.applicationContext
            val manager = DownloadManager.instance?.takeIf { builtFor === app }
                ?: DownloadManager(app, downloadConfig, notificationConfig, logger, OkHttpClient())
                    .also { DownloadManager.instance = it; builtFor = app }
            Ketch(manager)
        }
    }

    companion object {
        private var builtFor: Context? = null

        fun builder() = Builder()
    }
}
