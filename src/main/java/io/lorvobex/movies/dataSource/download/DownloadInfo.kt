package io.lorvobex.movies.dataSource.download

/**
 * The stored state of one download, keyed by its link.
 */
data class DownloadInfo(
    val link: String,
    val fileName: String,
    val totalSize: Long,
    val downloadedSize: Long,
    val status: DownloadStatus
)
