package io.lorvobex.movies.view.screens.downloads

import com.ketch.DownloadModel
import com.ketch.Ketch

internal class RetryDownloadAction(
    private val ketch: Ketch,
    private val model: DownloadModel
) : () -> Unit {
    /**
     * Retries the download identified by model.id.
     */
    override fun invoke() {
        // Runs asynchronously on the coroutine scope that ketch keeps.
        ketch.retry(model.id)
    }
}
