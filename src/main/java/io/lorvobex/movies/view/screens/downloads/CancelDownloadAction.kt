package io.lorvobex.movies.view.screens.downloads

import com.ketch.DownloadModel
import com.ketch.Ketch

internal class CancelDownloadAction(
    private val ketch: Ketch,
    private val model: DownloadModel
) : () -> Unit {
    /**
     * Cancels the download identified by model.id.
     */
    override fun invoke() {
        // Runs asynchronously on the coroutine scope that ketch keeps.
        ketch.cancel(model.id)
    }
}
