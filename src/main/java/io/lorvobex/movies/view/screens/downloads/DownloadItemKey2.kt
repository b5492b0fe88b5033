package io.lorvobex.movies.view.screens.downloads

import com.ketch.DownloadModel

class DownloadItemKey2(
    private val key: (Int, DownloadModel) -> Any,
    private val items: List<DownloadModel>
) : (Int) -> Any {
    /**
     * Throws if i is outside items; the key depends on both index and item.
     */
    override fun invoke(i: Int) = key(i, items[i])
}
