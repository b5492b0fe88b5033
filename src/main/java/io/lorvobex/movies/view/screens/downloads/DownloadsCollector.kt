package io.lorvobex.movies.view.screens.downloads

import androidx.compose.runtime.MutableState
import B9.j_2
import T5.d_2

internal class DownloadsCollector(
    private val allDownloads: MutableState<List<d_2>>
) : j_2<List<d_2>> {
    /**
     * Replaces the whole list on each emission, which triggers recomposition of readers of
     * allDownloads.
     */
    override suspend fun emit(value: List<d_2>) {
        allDownloads.value = value
    }
}
