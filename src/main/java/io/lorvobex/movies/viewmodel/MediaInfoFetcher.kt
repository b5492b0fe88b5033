package io.lorvobex.movies.viewmodel

class MediaInfoFetcher(private val viewModel: ShowsViewModel, private val mediaId: String) {

    suspend fun fetch() {
        try {
            val mediaInfo = viewModel.api.getMediaInfo(mediaId)
            viewModel.selectedItemMutable.value = mediaInfo
        } catch (e: Exception) {
            // A failed load clears the previous item, so no stale title stays on screen
            viewModel.selectedItemMutable.value = null
        }
    }


}
