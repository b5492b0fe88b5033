package io.lorvobex.movies.view.components

// Define downloader type enum
enum class DownloaderType {
    /**
     * Only names the two choices; the code here attaches no behaviour to either.
     */
    KETCH, DOWNLOAD_MANAGER
}
