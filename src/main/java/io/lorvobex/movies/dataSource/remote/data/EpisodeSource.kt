/*
 * Carries an episode's playable sources plus a single download string.
 */
package io.lorvobex.movies.dataSource.remote.data

data class EpisodeSource(
    val sources: List<Source>,
    val download: String
)
