/*
 * Stand-in for the internals of the Ketch downloader library (com.ketch, not served by any
 * registry here): the download queue and its worker, which runs download/FileDownloader.kt on a
 * coroutine scope.
 */
package com.ketch.internal

import android.content.Context
import app.download.DownloadConfig
import app.download.DownloadModel
import app.download.DownloadStatus
import app.download.NotificationConfig
import download.FileDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException

/** What the app asked to download. */
data class DownloadRequest(
    val url: String,
    val path: String,
    val fileName: String,
    val tag: String,
    val id: Int,
    val headers: HashMap<String, String>,
    val metaData: String,
)

/**
 * Runs the downloads: one job per id on [scope]. Work on an id (a transfer, the deletion after a
 * cancel) waits for the job before it, so two never write the same file. Notifications are not
 * posted by this stand-in ([notificationConfig] is off by default).
 */
class Downloader(
    context: Context,
    private val downloadDao: DownloadDao,
    private val scope: CoroutineScope,
    downloadConfig: DownloadConfig,
    notificationConfig: NotificationConfig,
    private val logger: Logger,
) {
    private val downloadService = DownloadService(
        HttpClientProvider.client.newBuilder()
            .connectTimeout(downloadConfig.connectTimeOutInMs, TimeUnit.MILLISECONDS)
            .readTimeout(downloadConfig.readTimeOutInMs, TimeUnit.MILLISECONDS)
            .build()
    )
    private val jobs = ConcurrentHashMap<Int, Job>()

    fun observeDownloads(): StateFlow<List<DownloadModel>> = downloadDao.getAllEntityFlow()

    /** Queues the request; a download of the same id that is still running is kept. */
    fun enqueue(request: DownloadRequest) {
        val running = downloadDao.find(request.id)?.status?.let { it in RUNNING } == true
        if (running && jobs[request.id]?.isActive == true) return
        val now = System.currentTimeMillis()
        downloadDao.insert(
            DownloadModel(
                url = request.url, path = request.path, fileName = request.fileName, tag = request.tag,
                id = request.id, headers = request.headers, timeQueued = now, status = DownloadStatus.QUEUED,
                total = 0, progress = 0, speedInBytePerMs = 0f, lastModified = now, eTag = "",
                metaData = request.metaData, failureReason = "",
            )
        )
        after(request.id) { transfer(request.id) }
    }

    fun pause(id: Int) {
        jobs[id]?.cancel()
        downloadDao.update(id) { if (it.status in RUNNING) it.copy(status = DownloadStatus.PAUSED, speedInBytePerMs = 0f) else it }
    }

    fun resume(id: Int) = restart(id, DownloadStatus.PAUSED)

    fun retry(id: Int) = restart(id, DownloadStatus.FAILED, DownloadStatus.CANCELLED)

    fun cancel(id: Int) {
        val model = downloadDao.find(id) ?: return
        jobs[id]?.cancel()
        downloadDao.update(id) { it.copy(status = DownloadStatus.CANCELLED, progress = 0, speedInBytePerMs = 0f) }
        after(id) { FileUtils.delete(model.path, model.fileName) }
    }

    fun clearDb(id: Int, deleteFile: Boolean) {
        val model = downloadDao.find(id) ?: return
        jobs[id]?.cancel()
        downloadDao.remove(id)
        if (deleteFile) after(id) { FileUtils.delete(model.path, model.fileName) }
    }

    private fun restart(id: Int, vararg from: DownloadStatus) {
        val status = downloadDao.find(id)?.status ?: return
        if (status !in from) return
        downloadDao.update(id) { it.copy(status = DownloadStatus.QUEUED, failureReason = "") }
        after(id) { transfer(id) }
    }

    /** Runs block once the id's current job has stopped, as the id's new job. */
    private fun after(id: Int, block: suspend () -> Unit) {
        val previous = jobs[id]
        val job = scope.launch(start = CoroutineStart.LAZY) {
            previous?.join()
            block()
        }
        jobs[id] = job
        job.invokeOnCompletion { jobs.remove(id, job) }
        job.start()
    }

    private suspend fun transfer(id: Int) {
        val model = downloadDao.find(id) ?: return
        downloadDao.update(id) { it.copy(status = DownloadStatus.STARTED) }
        try {
            FileDownloader(model.url, model.path, model.fileName, downloadService).download(
                HashMap(model.headers),
                resultCallback = { total ->
                    currentCoroutineContext().ensureActive()
                    downloadDao.update(id) { it.copy(total = total, lastModified = System.currentTimeMillis()) }
                },
                progressListener = { done, total, speed ->
                    // A pause or cancel stops the transfer here, leaving the bytes so far on disk.
                    currentCoroutineContext().ensureActive()
                    downloadDao.update(id) {
                        it.copy(
                            status = DownloadStatus.PROGRESS, total = total,
                            progress = if (total > 0) (done * 100 / total).toInt() else 0,
                            speedInBytePerMs = speed, lastModified = System.currentTimeMillis(),
                        )
                    }
                },
            )
            currentCoroutineContext().ensureActive()
            downloadDao.update(id) { it.copy(status = DownloadStatus.SUCCESS, progress = 100, speedInBytePerMs = 0f) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            currentCoroutineContext().ensureActive()
            logger.log(TAG, "Download $id failed: $e")
            downloadDao.update(id) {
                it.copy(status = DownloadStatus.FAILED, speedInBytePerMs = 0f, failureReason = e.message ?: e.toString())
            }
        }
    }

    private companion object {
        const val TAG = "Ketch"
        val RUNNING = setOf(DownloadStatus.QUEUED, DownloadStatus.STARTED, DownloadStatus.PROGRESS)
    }
}
