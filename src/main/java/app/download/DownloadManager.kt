/*
 * Exposes the download operations by building one Downloader and forwarding calls to it. The
 * constructor installs the OkHttpClient in HttpClientProvider before it creates the Downloader.
 * enqueue checks its arguments and wraps them in a DownloadRequest, and the other methods forward
 * an id.
 */
package app.download

import android.content.Context
import com.ketch.internal.DownloadDatabase
import com.ketch.internal.DownloadRequest
import com.ketch.internal.Downloader
import com.ketch.internal.FileUtils
import com.ketch.internal.HttpClientProvider
import com.ketch.internal.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient

class DownloadManager(
    context: Context,
    downloadConfig: DownloadConfig,
    notificationConfig: NotificationConfig,
    logger: Logger,
    httpClient: OkHttpClient,
) {

    /**
     * Declared before downloader, so the client is set before the Downloader is built.
     */
    init {
        HttpClientProvider.setClient(httpClient)
    }

    /**
     * SupervisorJob stops one failed child coroutine from cancelling the others in this scope.
     */
    private val downloader = Downloader(
        context,
        DownloadDatabase.getInstance(context).downloadDao(),
        CoroutineScope(SupervisorJob() + Dispatchers.IO),
        downloadConfig,
        notificationConfig,
        logger,
    )

    companion object {
        @Volatile
        internal var instance: DownloadManager? = null
    }

    fun enqueue(
        url: String,
        path: String,
        fileName: String,
    ) {
        val headers = hashMapOf<String, String>()
        // Blank strings pass and only empty ones fail, with an IllegalArgumentException that names
        // the first missing argument in the order url, path, fileName.
        require(url.isNotEmpty() && path.isNotEmpty() && fileName.isNotEmpty()) {
            "Missing ${when {
                url.isEmpty() -> "url"
                path.isEmpty() -> "path"
                else -> "fileName"
            }}"
        }
        // FileUtils computes the id from url, path and fileName, and the request carries an empty
        // tag, empty metadata and an empty header map.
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

    fun pause(id: Int) = downloader.pause(id)

    fun resume(id: Int) = downloader.resume(id)

    fun cancel(id: Int) = downloader.cancel(id)

    fun retry(id: Int) = downloader.retry(id)

    fun clearDb(id: Int, deleteFile: Boolean) = downloader.clearDb(id, deleteFile)

    fun observeDownloads() = downloader.observeDownloads()
}
