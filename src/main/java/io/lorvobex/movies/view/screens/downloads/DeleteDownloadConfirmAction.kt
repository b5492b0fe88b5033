package io.lorvobex.movies.view.screens.downloads

import com.ketch.DownloadModel
import com.ketch.Ketch

internal class DeleteDownloadConfirmAction(
    private val ketch: Ketch,
    private val model: DownloadModel
) : () -> Unit {
    /**
     * Deletes the download identified by model.id, passing true, as DeleteDownloadAction does.
     */
    override fun invoke() {
        // Runs asynchronously on the coroutine scope that ketch keeps.
        ketch.clearDb(model.id, deleteFile = true)
    }
}
