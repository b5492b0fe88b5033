/*
 * The two states a stored download row can be in.
 */
package io.lorvobex.movies.dataSource.download

enum class DownloadStatus { DOWNLOADING, PAUSED }
