package io.lorvobex.movies.view.screens.downloads

import T5.d_2

class DownloadItemKey2(
    private val key: (Int, d_2) -> Any,
    private val items: List<d_2>
) : (Int) -> Any {
    /**
     * Throws if i is outside items; the key depends on both index and item.
     */
    override fun invoke(i: Int) = key(i, items[i])
}
