/*
 * Serializable singleton with no fields, so every encoded instance is identical.
 */
package io.lorvobex.movies.view.navigation

import kotlinx.serialization.Serializable

@Serializable
object SettingsRoute
