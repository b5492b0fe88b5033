/*
 * Declares a suspend function with an empty body; calling it does nothing.
 */
package io.lorvobex.movies.dataSource.local.realm

suspend fun storeSeriesData() {
}
