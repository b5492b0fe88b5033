/*
 * Pairs a URL with a flag that marks whether it is M3U8.
 */
package io.lorvobex.movies.dataSource.remote.data

data class Source(
    val url: String,
    val isM3U8: Boolean
)
