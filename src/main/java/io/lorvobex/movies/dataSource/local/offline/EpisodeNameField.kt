/*
 * Holds a module-internal property reference to Episode's name property.
 */
package io.lorvobex.movies.dataSource.local.offline

internal val episodeNameField = Episode::name
