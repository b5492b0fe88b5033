/*
 * Models a link-size lookup as loading, failed, or succeeded with a size text.
 */
package io.lorvobex.movies.dataSource.sizeDetector

sealed class LinkSizeState {
    object Loading : LinkSizeState()
    object Error : LinkSizeState()
    data class Success(val size: String) : LinkSizeState()
}
