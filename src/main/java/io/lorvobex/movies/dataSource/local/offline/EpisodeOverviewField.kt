/*
 * Holds a module-internal property reference to Episode's overview property.
 */
package io.lorvobex.movies.dataSource.local.offline

internal val episodeOverviewField = Episode::overview
