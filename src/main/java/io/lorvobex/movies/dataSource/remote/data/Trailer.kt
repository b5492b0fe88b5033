/*
 * Identifies a trailer by its id and the URL it is served from.
 */
package io.lorvobex.movies.dataSource.remote.data

data class Trailer(
    val id: String,
    val url: String
)
