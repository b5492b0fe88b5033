/*
 * Holds one current download for the UI: start, pause and resume save a DownloadInfo through
 * downloadDao and mirror it in currentDownload, and updateDownloadProgress publishes progress,
 * speed and remaining time while saving the new sizes. All but setStatusMessage run in
 * viewModelScope; pause sets pauseFlag, start and resume clear it.
 */
package io.lorvobex.movies.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import io.lorvobex.movies.dataSource.download.DownloadDao
import io.lorvobex.movies.dataSource.download.DownloadInfo
import io.lorvobex.movies.dataSource.download.DownloadStatus
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class DownloadViewModel(private val downloadDao: DownloadDao) : ViewModel() {
    /**
     * Stays null until startDownload finishes its first store; while null, pause and resume do
     * nothing and progress updates reach only the three numeric LiveData fields.
     */
    private val _currentDownload = MutableLiveData<DownloadInfo?>()

    val currentDownload: LiveData<DownloadInfo?> = _currentDownload
    /**
     * Built from the DAO's flow with asLiveData, so the query is collected only while this
     * LiveData has active observers.
     */
    val allDownloads: LiveData<List<DownloadInfo>> = downloadDao.getAllDownloads().asLiveData()

    private val _downloadProgress = MutableLiveData<Float>()
    val downloadProgress: LiveData<Float> = _downloadProgress

    private val _downloadSpeed = MutableLiveData<Double>()
    val downloadSpeed: LiveData<Double> = _downloadSpeed

    private val _estimatedTime = MutableLiveData<Long>()
    val estimatedTime: LiveData<Long> = _estimatedTime

    private val _statusMessage = MutableLiveData<String?>()
    val statusMessage: LiveData<String?> = _statusMessage

    // This atomic flag will be used to pause downloads
    val pauseFlag = AtomicBoolean(false)

    /** Updates the UI status message */
    fun setStatusMessage(message: String) {
        // Sets value directly, so unlike the methods that launch coroutines it must be called on
        // the main thread.
        _statusMessage.value = message
    }

    fun startDownload(url: String, fileName: String) {
        viewModelScope.launch {
            val existingDownload = downloadDao.getDownload(url)
            // An existing row for this url keeps its sizes and file name, so fileName is ignored
            // and a download saved at 400 of 1000 bytes stays at 400; an unknown url starts at 0
            // of 0.
            val newDownload = existingDownload?.copy(status = DownloadStatus.DOWNLOADING) ?: DownloadInfo(
                link = url,
                fileName = fileName,
                totalSize = 0L,
                downloadedSize = 0L,
                status = DownloadStatus.DOWNLOADING
            )
            downloadDao.insertOrUpdateDownload(newDownload)
            _currentDownload.value = newDownload
            pauseFlag.set(false) // reset pause flag
        }
    }

    /**
     * @param progress current download progress
     * @param downloadedSize size downloaded so far
     * @param totalSize total file size
     * @param speed current download speed
     * @param estimatedTime estimated remaining time
     */
    fun updateDownloadProgress(
        progress: Float,
        downloadedSize: Long,
        totalSize: Long,
        speed: Double,
        estimatedTime: Long
    ) {
        viewModelScope.launch {
            _downloadProgress.value = progress
            _downloadSpeed.value = speed
            _estimatedTime.value = estimatedTime

            // Copies the current entry, so its status, PAUSED or otherwise, is kept and only the
            // sizes change.
            val updatedDownload = _currentDownload.value?.copy(
                totalSize = totalSize,
                downloadedSize = downloadedSize
            )
            updatedDownload?.let {
                downloadDao.insertOrUpdateDownload(it)
                _currentDownload.value = it
            }
        }
    }

    fun pauseDownload() {
        viewModelScope.launch {
            _currentDownload.value?.let {
                // The flag is raised before the suspending DAO write, so a reader of pauseFlag
                // sees the pause at once rather than after the row is saved.
                pauseFlag.set(true) // signal the coroutine to pause
                val updatedDownload = it.copy(status = DownloadStatus.PAUSED)
                downloadDao.insertOrUpdateDownload(updatedDownload)
                _currentDownload.value = updatedDownload
            }
        }
    }

    fun resumeDownload() {
        viewModelScope.launch {
            _currentDownload.value?.let {
                val updatedDownload = it.copy(status = DownloadStatus.DOWNLOADING)
                downloadDao.insertOrUpdateDownload(updatedDownload)
                _currentDownload.value = updatedDownload
                pauseFlag.set(false) // reset pause flag
            }
        }
    }

    class Factory(private val downloadDao: DownloadDao) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts supertypes, so a request for ViewModel itself gets a
            // DownloadViewModel; anything else throws.
            if (modelClass.isAssignableFrom(DownloadViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return DownloadViewModel(downloadDao) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
