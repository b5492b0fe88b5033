/*
 * Serializable singleton route with no fields, so its single instance alone identifies it.
 */
package io.lorvobex.movies.view.navigation

import kotlinx.serialization.Serializable

@Serializable
object CcSearchRoute
