/*
 * Serializable route data carrying a String id and a tvShow flag.
 */
package io.lorvobex.movies.view.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CcDetailsScreenRoute(val id: String, val tvShow: Boolean)
