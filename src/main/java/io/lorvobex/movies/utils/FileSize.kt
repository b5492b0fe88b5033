package io.lorvobex.movies.utils

import io.lorvobex.movies.dataSource.sizeDetector.SizeDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.DecimalFormat

/**
 * A byte count in 1024-based units, e.g. 1536 -> "1.5 KB".
 */
fun formatFileSize(bytes: Long): String {
    if (bytes < 1024) return "$bytes B"
    val units = arrayOf("KB", "MB", "GB", "TB")
    var size = bytes / 1024.0
    var unit = 0
    // Stops at TB, so larger sizes stay in TB; for example, 1024 TB prints as "1024 TB".
    while (size >= 1024 && unit < units.lastIndex) {
        size /= 1024
        unit++
    }
    // "#.##" drops trailing zeros: 1536 gives "1.5 KB" and 1048576 gives "1 MB".
    return "${DecimalFormat("#.##").format(size)} ${units[unit]}"
}

/**
 * Asks the server for the size of the file at [url] (HEAD request, Content-Length) and reports
 * it, or the reason it is unknown, to [onResult].
 */
suspend fun getTotalSize(url: String, onResult: (VideoLinkResult) -> Unit) {
    // The request runs on the IO dispatcher, and onResult is called back in the caller's context.
    val result = withContext(Dispatchers.IO) {
        try {
            VideoLinkResult.Success(SizeDetector().detectLinkSize(url))
        } catch (e: Exception) {
            VideoLinkResult.Error(e.message ?: "Unable to fetch size")
        }
    }
    onResult(result)
}
