/*
 * Two content kinds a screen can be filtered or grouped by.
 */
package io.lorvobex.movies.view.components.data

enum class Category {
    Movies,
    Series
}
