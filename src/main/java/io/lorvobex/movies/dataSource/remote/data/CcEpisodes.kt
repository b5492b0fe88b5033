/*
 * Holds one episode listing entry, whose episode number is fractional (Double), with its url.
 */
package io.lorvobex.movies.dataSource.remote.data

data class CcEpisodes(
    val id:String,
    val title:String,
    val episode:Double,
    val subType:String,
    val releaseDate:String,
    val url:String
)
