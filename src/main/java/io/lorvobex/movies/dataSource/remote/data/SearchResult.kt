/*
 * Holds one page of movie search results together with its paging state.
 */
package io.lorvobex.movies.dataSource.remote.data

data class SearchResult(
    val currentPage: Int,
    val totalPages: Int,
    val hasNextPage: Boolean,
    val results: List<MovieResult>,
)
