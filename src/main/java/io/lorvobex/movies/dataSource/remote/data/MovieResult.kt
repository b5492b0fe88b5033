package io.lorvobex.movies.dataSource.remote.data

/**
 * One title in a catalog page; the title often carries its year, as in "Name (2023)".
 */
data class MovieResult(
    val id: String,
    val title: String?,
    val image: String?,
    val url: String? = null
)
