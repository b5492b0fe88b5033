/*
 * Holds either a Long size on success or an error message.
 */
package io.lorvobex.movies.utils

sealed class VideoLinkResult {
    data class Success(val size: Long) : VideoLinkResult()
    data class Error(val message: String) : VideoLinkResult()
}
