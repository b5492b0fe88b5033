package io.lorvobex.movies.view.screens.downloads

import com.ketch.DownloadModel

class DownloadItemContentType2(
    private val items: List<DownloadModel>
) : (Int) -> Any? {
    /**
     * Every item shares a null content type; indexing still throws if i is out of range.
     */
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
