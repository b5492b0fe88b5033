/*
 * Pairs each category label with the column it searches; every category except Veejay searches
 * title.
 */
package io.lorvobex.movies.view.screens.search

enum class SearchCategory(val displayName: String, val searchColumn: String) {
    All("All", "title"),
    Movies("Movies", "title"),
    TvShows("TV Shows", "title"),
    Veejay("Veejays", "vj")
}
