/*
 * Serializable route whose four fields all default to null, so it can be built with any subset of
 * them.
 */
package io.lorvobex.movies.view.navigation

import kotlinx.serialization.Serializable

@Serializable
data class DownloadScreenRoute(
    val tvShow: Boolean? = null,
    val title: String? = null,
    val image: String? = null,
    val url: String? = null
)
