/*
 * Holds a module-internal property reference to Episode's runtime property.
 */
package io.lorvobex.movies.dataSource.local.offline

internal val episodeRuntimeField = Episode::runtime
