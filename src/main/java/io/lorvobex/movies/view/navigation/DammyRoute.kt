/*
 * Serializable singleton route holding no data; its one object is the whole value.
 */
package io.lorvobex.movies.view.navigation

import kotlinx.serialization.Serializable

@Serializable
object DammyRoute
