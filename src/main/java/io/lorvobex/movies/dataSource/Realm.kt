/*
 * Keeps one process-wide Realm over the five offline and favourite classes, opened on the first
 * read of realm.
 */
package io.lorvobex.movies.dataSource

import io.lorvobex.movies.dataSource.local.offline.Episode
import io.lorvobex.movies.dataSource.local.offline.Movies
import io.lorvobex.movies.dataSource.local.offline.MoviesFavorite
import io.lorvobex.movies.dataSource.local.offline.Series
import io.lorvobex.movies.dataSource.local.offline.SeriesFavorite
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration

/**
 * The app's local database (offline copies and favourites), opened on first use.
 */
val realm: Realm by lazy {
    Realm.open(
        RealmConfiguration.create(
            schema = setOf(Movies::class, Series::class, Episode::class, MoviesFavorite::class, SeriesFavorite::class)
        )
    )
}

/**
 * Java callers see this as getRealmInstance; it returns the same lazily opened instance.
 */
@JvmName("getRealmInstance")
fun getRealm(): Realm = realm
