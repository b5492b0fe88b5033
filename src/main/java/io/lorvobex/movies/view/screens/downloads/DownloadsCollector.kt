/*
 * Copies each list of downloads that the flow emits into a Compose state. It replaces the whole
 * list, so readers of the state recompose.
 */
package io.lorvobex.movies.view.screens.downloads

import androidx.compose.runtime.MutableState
import com.ketch.DownloadModel
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadsCollector(
    private val allDownloads: MutableState<List<DownloadModel>>
) : FlowCollector<List<DownloadModel>> {
    override suspend fun emit(value: List<DownloadModel>) {
        allDownloads.value = value
    }
}
