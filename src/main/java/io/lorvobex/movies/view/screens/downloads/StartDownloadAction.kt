package io.lorvobex.movies.view.screens.downloads

import com.ketch.DownloadModel
import com.ketch.Ketch

internal class StartDownloadAction(
    private val model: DownloadModel,
    private val ketch: Ketch
) : () -> Unit {
    /**
     * Starts the download using the model's url, path and fileName.
     */
    override fun invoke() {
        ketch.download(model.url, model.path, model.fileName)
    }
}
