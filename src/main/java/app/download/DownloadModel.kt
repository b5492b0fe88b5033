/*
 * Holds one download's request data along with its tracked state, including status, byte total,
 * progress, speed, eTag and failure reason.
 */
package app.download

data class DownloadModel(
    val url: String,
    val path: String,
    val fileName: String,
    val tag: String,
    val id: Int,
    val headers: HashMap<String, String>,
    val timeQueued: Long,
    val status: DownloadStatus,
    val total: Long,
    val progress: Int,
    val speedInBytePerMs: Float,
    val lastModified: Long,
    val eTag: String,
    val metaData: String,
    val failureReason: String,
)
