package app.download

import W9.x_2
import android.content.Context
import app.crypto.DownloadDatabase
import app.lifecycle.OptionsToggleCallback
import download.DownloadRequest
import downloader.Downloader
import network.HttpClientProvider
import q2.p_2
import util.FileUtils

class DownloadManager(
    context: Context,
    downloadConfig: DownloadConfig,
    notificationConfig: NotificationConfig,
    optionsToggleCallback: OptionsToggleCallback,
    httpClient: x_2,
) {

    /**
     * Declared above the downloader property, so the client is set before Downloader is built.
     */
    init {
        HttpClientProvider.setClient(httpClient)
    }

    private val downloader = Downloader(
        context,
        DownloadDatabase.getInstance(context).downloadDao(),
        p_2.g0(context.applicationContext),
        downloadConfig,
        notificationConfig,
        optionsToggleCallback,
    )

    companion object {
        // Volatile so a write from one thread is seen by others.
        @Volatile
        internal var instance: DownloadManager? = null
    }

    fun enqueue(
        url: String,
        path: String,
        fileName: String,
    ) {
        val headers = hashMapOf<String, String>()
        // Throws IllegalArgumentException naming the first empty argument, checked as url, path,
        // then fileName.
        require(url.isNotEmpty() && path.isNotEmpty() && fileName.isNotEmpty()) {
            "Missing ${when {
                url.isEmpty() -> "url"
                path.isEmpty() -> "path"
                else -> "fileName"
            }}"
        }
        // Tag and metaData are always empty here; headers is an empty map.
        downloader.enqueue(
            DownloadRequest(
                url = url,
                path = path,
                fileName = fileName,
                tag = "",
                id = FileUtils.generateId(url, path, fileName),
                headers = headers,
                metaData = "",
            ),
        )
    }
}
