/*
 * Declares the fields every content item exposes, where only id is nullable.
 */
package io.lorvobex.movies.dataSource.remote.data

interface ContentData {
    val id: Int?
    val type: String
    val title: String
    val overview: String
    val poster_url: String
    val logo_url: String
    val backdrop_url: String
    val vj: String
    val genres: List<String>
}
