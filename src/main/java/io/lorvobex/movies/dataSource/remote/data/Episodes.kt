/*
 * Serializable episode record in which runtime and season_number default to null when not given.
 */
package io.lorvobex.movies.dataSource.remote.data

import kotlinx.serialization.Serializable

@Serializable
data class Episodes(
    val name: String?,
    val overview: String?,
    val runtime: Int? = null,
    val still_path: String?,
    val video_url: String?,
    val episode_number: Int?,
    val season_number: Int? = null
)
