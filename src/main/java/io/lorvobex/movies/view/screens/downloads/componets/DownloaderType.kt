/*
 * Lists the two download mechanisms a caller can choose between.
 */
package io.lorvobex.movies.view.screens.downloads.componets

enum class DownloaderType {
  KETCH,
  DOWNLOAD_MANAGER,
}
