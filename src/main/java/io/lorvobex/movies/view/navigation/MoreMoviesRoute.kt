/*
 * Serializable data class that carries one title string through kotlinx.serialization encoding and
 * decoding.
 */
package io.lorvobex.movies.view.navigation

import kotlinx.serialization.Serializable

@Serializable
data class MoreMoviesRoute(
    val title: String
)
