/*
 * Holds a module-internal property reference to Episode's still_path property.
 */
package io.lorvobex.movies.dataSource.local.offline

internal val episodeStillPathField = Episode::still_path
