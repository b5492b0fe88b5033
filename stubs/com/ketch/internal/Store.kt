/*
 * Stand-in for the internals of the Ketch downloader library (com.ketch, not served by any
 * registry here): its database of downloads, HTTP service, file helpers and logger.
 */
package com.ketch.internal

import android.content.Context
import app.download.DownloadModel
import app.download.DownloadStatus
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runInterruptible
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File

/** Called with the full size once the transfer starts. */
typealias ResultCallback = suspend (total: Long) -> Unit

/** Called with the bytes so far, the full size and the speed in bytes per millisecond. */
typealias ProgressListener = suspend (downloaded: Long, total: Long, speedInBytePerMs: Float) -> Unit

fun interface Logger {
    fun log(tag: String, message: String)
}

/** The client the downloads use; set by DownloadManager before its Downloader is built. */
object HttpClientProvider {
    @Volatile
    private var current: OkHttpClient? = null

    fun setClient(client: OkHttpClient) {
        current = client
    }

    val client: OkHttpClient get() = current ?: OkHttpClient().also { current = it }
}

/** Sends the GET of a download; the caller reads and closes the response. */
class DownloadService(private val client: OkHttpClient) {
    suspend fun downloadFile(url: String, headers: Map<String, String>): Response =
        runInterruptible(Dispatchers.IO) {
            client.newCall(Request.Builder().url(url).headers(headers.toHeaders()).build()).execute()
        }
}

object FileUtils {
    fun generateId(url: String, path: String, fileName: String): Int = "$url|$path|$fileName".hashCode()

    /** Deletes the file and the partial ".temp" file beside it. */
    fun delete(path: String, fileName: String) {
        File(path, fileName).delete()
        File(path, "$fileName.temp").delete()
    }
}

/** The list of downloads, kept in memory and in a small JSON file in the app's files dir. */
class DownloadDatabase private constructor(file: File) {
    private val dao = DownloadDao(file)

    fun downloadDao(): DownloadDao = dao

    companion object {
        fun getInstance(context: Context) =
            DownloadDatabase(File(context.applicationContext.filesDir, "ketch_downloads.json"))
    }
}

class DownloadDao internal constructor(private val file: File) {
    private val gson = Gson()
    private val rows = MutableStateFlow(load())

    fun getAllEntityFlow(): StateFlow<List<DownloadModel>> = rows

    fun find(id: Int): DownloadModel? = rows.value.firstOrNull { it.id == id }

    fun insert(model: DownloadModel) = write { list -> list.filter { it.id != model.id } + model }

    fun update(id: Int, change: (DownloadModel) -> DownloadModel) =
        write { list -> list.map { if (it.id == id) change(it) else it } }

    fun remove(id: Int) = write { list -> list.filter { it.id != id } }

    @Synchronized
    private fun write(change: (List<DownloadModel>) -> List<DownloadModel>) {
        rows.value = change(rows.value)
        file.writeText(gson.toJson(rows.value))
    }

    /** Downloads that were running when the process ended come back paused. */
    private fun load(): List<DownloadModel> {
        if (!file.exists()) return emptyList()
        val stored = gson.fromJson(file.readText(), Array<DownloadModel>::class.java) ?: return emptyList()
        return stored.map {
            if (it.status in RUNNING) it.copy(status = DownloadStatus.PAUSED, speedInBytePerMs = 0f) else it
        }
    }

    private companion object {
        val RUNNING = setOf(DownloadStatus.QUEUED, DownloadStatus.STARTED, DownloadStatus.PROGRESS)
    }
}
