/*
 * Downloads a URL into a ".temp" file beside the target, resuming from the temp file's length with
 * a Range header, then renames it onto the target. download reports the expected total once
 * through resultCallback before copying, then throttled progress through progressListener, and
 * returns that total. The caller's headers map is changed in place.
 */
package download

import com.ketch.internal.DownloadService
import com.ketch.internal.FileUtils
import com.ketch.internal.ProgressListener
import com.ketch.internal.ResultCallback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class FileDownloader(val url: String, val path: String, val fileName: String,
    val downloadService: DownloadService,
) {
    suspend fun download(headers: HashMap<String, String>,
                         resultCallback: ResultCallback,
                         progressListener: ProgressListener): Long {
        var currentLength: Long = 0
        var contentLength: Long
        val targetFile = File(path, fileName)
        // For target /d/a.bin the temp file is /d/a.bin.temp.
        val tempFile = File("${targetFile.absolutePath}.temp")
        if (tempFile.exists()) {
            currentLength = tempFile.length()
        }
        // Resume a partial download from the bytes already in the temp file
        if (currentLength != 0L) {
            headers["Range"] = "bytes=$currentLength-"
        }
        var response = downloadService.downloadFile(url, headers)
        // Range not satisfiable, redirected, or the whole file sent in spite of the Range: start over without resuming
        if (response.code == 416 || response.request.url.toString() != url || (currentLength != 0L && response.code == 200)) {
            response.close()
            // The temp file is opened in append mode later, so stale bytes must be deleted before
            // a full-body retry.
            tempFile.delete()
            currentLength = 0
            // Removed from the caller's map, so the retry asks for the whole file.
            headers.remove("Range")
            response = downloadService.downloadFile(url, headers)
        }
        val responseBody = response.body
        if (response.code !in 200..299 || responseBody == null) {
            throw IOException("Something went wrong, response code: ${response.code}, responseBody null: ${responseBody == null}")
        }
        contentLength = responseBody.contentLength()
        // contentLength() gives -1 when the length is unknown, so such responses are rejected.
        if (contentLength < 0) {
            throw IOException("Content Length is wrong: $contentLength")
        }
        // Totals count from the start of the file, e.g. 4000 bytes on disk plus 6000 remaining
        // gives 10000.
        contentLength += currentLength
        val bytes = ByteArray(1024 * 8)
        responseBody.byteStream().use { inputStream ->
            FileOutputStream(tempFile, true).use { outputStream ->
                var lastCurrentLength = 0L
                var len: Int
                var total: Long = currentLength
                resultCallback.invoke(contentLength)
                len = inputStream.read(bytes)
                var lastUpdate = System.currentTimeMillis()
                while (len >= 0) {
                    outputStream.write(bytes, 0, len)
                    total += len.toLong()
                    lastCurrentLength += len.toLong()
                    len = inputStream.read(bytes)
                    val delta = System.currentTimeMillis() - lastUpdate
                    if (delta >= INTERVAL_DELAY) {
                        // Bytes per millisecond since the last report, e.g. 300000 bytes over 1500
                        // ms gives 200.
                        val speed: Float = 1f * lastCurrentLength / delta
                        lastUpdate = System.currentTimeMillis()
                        lastCurrentLength = 0
                        // Clamped so progress never exceeds the reported total.
                        if (total > contentLength) total = contentLength
                        progressListener.invoke(total, contentLength, speed)
                    }
                }
                // The final report always arrives, with speed 0.
                progressListener.invoke(contentLength, contentLength, 0f)
            }
        }
        // If the rename fails, require throws IllegalArgumentException.
        require(tempFile.renameTo(targetFile)) { "Temp file rename failed" }
        return contentLength
    }

    companion object {
        /**
         * Milliseconds between progress reports.
         */
        private const val INTERVAL_DELAY = 1500L
    }
}
