/*
 * Serializable singleton route carrying no arguments, identified only by its one object.
 */
package io.lorvobex.movies.view.navigation

import kotlinx.serialization.Serializable

@Serializable
object GenSettingsRoute
