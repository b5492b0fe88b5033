/*
 * Saves a favorite movie to the local Realm database and returns whether the write succeeded. It
 * copies the given object's fields into a fresh MoviesFavorite inside one blocking write
 * transaction, then inserts or updates it.
 */
package io.lorvobex.movies.dataSource.local.realm

import android.util.Log
import io.lorvobex.movies.dataSource.local.offline.MoviesFavorite
import io.lorvobex.movies.dataSource.realm
import io.realm.kotlin.UpdatePolicy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun storeMoviesData() {
    withContext(Dispatchers.IO) {
        try {
        } catch (e: Exception) {
            Log.d("ERROR_SUP-ABASE", e.message ?: "")
        }
    }
}

fun storeMoviesDataToFavorite(movies: MoviesFavorite): Boolean {
    // Failures are logged, with an empty message when there is none, and return false so the
    // caller learns the favorite was not saved.
    try {
        // writeBlocking holds the calling thread until the transaction commits, so a true result
        // means the favorite is already stored.
        realm.writeBlocking {
            val newFavorite = MoviesFavorite().apply {
                id = movies.id
                vj = movies.vj
                title = movies.title
                poster_url = movies.poster_url
                overview = movies.overview
                genres = movies.genres
                logo_url = movies.logo_url
                backdrop_url = movies.backdrop_url
                video_url = movies.video_url
                status = movies.status
                type = movies.type
                release_date = movies.release_date
            }
            // With UpdatePolicy.ALL, an existing object with the same primary key is overwritten
            // instead of making the insert throw.
            copyToRealm(newFavorite, updatePolicy = UpdatePolicy.ALL)
        }
    } catch (e: Exception) {
        Log.d("ERROR_SUP-ABASE", e.message ?: "")
        return false
    }
    return true
}
