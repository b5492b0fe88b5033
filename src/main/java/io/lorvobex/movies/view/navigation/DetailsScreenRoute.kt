/*
 * Serializable route data carrying an Int id and a tvShow flag.
 */
package io.lorvobex.movies.view.navigation

import kotlinx.serialization.Serializable

@Serializable
data class DetailsScreenRoute(val id: Int, val tvShow: Boolean)
