/*
 * Runs SizeDetector on the IO dispatcher and publishes Loading, then either Success with a
 * human-readable size or Error, through a StateFlow that starts at Loading.
 */
package io.lorvobex.movies.dataSource.sizeDetector

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.IOException
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class SizeDetectorViewModel : ViewModel() {
    private val linkSizeDetector = SizeDetector()

    private val _sizeResult = MutableStateFlow<LinkSizeState>(LinkSizeState.Loading)
    val sizeResult: StateFlow<LinkSizeState> = _sizeResult

    // The latest request; a newer one cancels it, so its late result cannot overwrite the newer one.
    private var job: Job? = null



    /**
     * Uses binary 1024 steps and at most two decimals; for example, 1536 bytes gives 1536 / 1024.0
     * = 1.5, printed as "1.5 KB".
     */
    private fun formatSize(sizeInBytes: Long): String {
        val df = DecimalFormat("#.##")
        return when {
            sizeInBytes < 1024 -> "$sizeInBytes B"
            sizeInBytes < 1024 * 1024 -> "${df.format(sizeInBytes / 1024.0)} KB"
            sizeInBytes < 1024 * 1024 * 1024 -> "${df.format(sizeInBytes / (1024.0 * 1024))} MB"
            else -> "${df.format(sizeInBytes / (1024.0 * 1024 * 1024))} GB"
        }
    }

    fun detectSize(url: String) {
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            _sizeResult.value = LinkSizeState.Loading
            try {
                val sizeInBytes = linkSizeDetector.detectLinkSize(url)
                // Throws CancellationException if this job was cancelled during the blocking call,
                // which does not itself react to cancellation.
                ensureActive()
                _sizeResult.value = LinkSizeState.Success(formatSize(sizeInBytes))
            } catch (e: IOException) {
                // Makes the same check on failure; CancellationException is not an IOException, so
                // it passes through this catch untouched.
                ensureActive()
                _sizeResult.value = LinkSizeState.Error
            }
        }
    }
}
