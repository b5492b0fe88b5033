package app.download

/**
 * Network timeouts of the downloader, in milliseconds (both 10 s unless given).
 */
data class DownloadConfig(
    val connectTimeOutInMs: Long = 10000L,
    val readTimeOutInMs: Long = 10000L,
)
