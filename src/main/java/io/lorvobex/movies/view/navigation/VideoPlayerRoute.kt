/*
 * Serializable holder for a video URL, a title and an optional subtitle, which may be null.
 */
package io.lorvobex.movies.view.navigation

import kotlinx.serialization.Serializable

@Serializable
data class VideoPlayerRoute(
    val videoUrl: String,
    val title: String,
    val subtitle: String?
)
