/*
 * Describes one season with its name, overview, numbering, poster path and episodes.
 */
package io.lorvobex.movies.dataSource.remote.data

import kotlinx.serialization.Serializable

/**
 * Serializable with no renaming, so the snake_case property names are the keys read and written.
 */
@Serializable
data class Season(
    val name: String?,
    val overview: String?,
    val episode_count: Int?,
    val season_number: Int?,
    val poster_path: String?,
    val episodes: List<Episodes>?,
)
