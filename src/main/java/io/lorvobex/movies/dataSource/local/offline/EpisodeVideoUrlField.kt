/*
 * Holds a module-internal property reference to Episode's video_url property.
 */
package io.lorvobex.movies.dataSource.local.offline

internal val episodeVideoUrlField = Episode::video_url
