package app.download

/**
 * Where a download stands; a download moves QUEUED -> STARTED -> PROGRESS -> SUCCESS, or ends in
 * FAILED, PAUSED or CANCELLED. DEFAULT is a model that was never queued.
 */
enum class DownloadStatus {
    QUEUED,
    STARTED,
    PROGRESS,
    SUCCESS,
    CANCELLED,
    FAILED,
    PAUSED,
    /**
     * Enum order sets ordinal and compareTo results; appending new constants keeps existing values
     * unchanged.
     */
    DEFAULT,
}
