package unnamed

class MediaInfoFetcher(private val viewModel: ShowsViewModel, private val mediaId: String) {

    suspend fun fetch() {
        try {
            // On any exception the previous selected item stays in place and no error is exposed.
            val r = viewModel.api.getMediaInfo(mediaId)
            viewModel.selectedItemMutable.value = r
        } catch (e: Exception) {
            // failures are ignored
        }
    }


}
