/*
 * Lists the downloader choices that the download settings screen reports.
 */
package io.lorvobex.movies.view.screens.settings.childscreens

enum class DownloaderType {
    KETCH,
    DOWNLOAD_MANAGER
}
