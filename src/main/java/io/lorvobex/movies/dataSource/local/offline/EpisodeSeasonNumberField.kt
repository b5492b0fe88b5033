/*
 * Holds a module-internal property reference to Episode's season_number property.
 */
package io.lorvobex.movies.dataSource.local.offline

internal val episodeSeasonNumberField = Episode::season_number
