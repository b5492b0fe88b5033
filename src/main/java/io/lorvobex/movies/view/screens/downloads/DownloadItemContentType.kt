package io.lorvobex.movies.view.screens.downloads

import T5.d_2

class DownloadItemContentType(
    private val items: List<d_2>
) : (Int) -> Any? {
    /**
     * Every item shares a null content type; indexing still throws if i is out of range.
     */
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
