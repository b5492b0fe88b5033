package io.lorvobex.movies.dataSource.download

import kotlinx.coroutines.flow.Flow

/**
 * Storage of the download rows; a row with the same link is replaced.
 */
interface DownloadDao {
    fun getAllDownloads(): Flow<List<DownloadInfo>>

    /**
     * Null when no row has this link.
     */
    suspend fun getDownload(url: String): DownloadInfo?

    suspend fun insertOrUpdateDownload(info: DownloadInfo)
}
