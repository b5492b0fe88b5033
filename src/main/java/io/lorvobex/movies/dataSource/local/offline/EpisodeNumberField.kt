/*
 * Holds a module-internal property reference to Episode's episode_number property.
 */
package io.lorvobex.movies.dataSource.local.offline

internal val episodeNumberField = Episode::episode_number
