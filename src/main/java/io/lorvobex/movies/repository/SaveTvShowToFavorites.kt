/*
 * Converts a TvShowData row into a SeriesFavorite and writes it to the shared Realm in one
 * blocking transaction, reporting the outcome as a Boolean.
 */
package io.lorvobex.movies.repository

import android.util.Log
import io.lorvobex.movies.dataSource.local.offline.Episode
import io.lorvobex.movies.dataSource.local.offline.SeriesFavorite
import io.lorvobex.movies.dataSource.realm
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.toRealmList

/**
 * Stores [newTvShowFavorite] as a favourite (replacing an earlier copy with the same id); the
 * episodes of all its seasons are kept, each with its season number. False when it could not be
 * stored.
 */
fun SaveTvShowToFavorites(newTvShowFavorite: TvShowData): Boolean {
    try {
        // writeBlocking runs the block as one transaction on the calling thread; an exception
        // inside it cancels the write and reaches the catch below.
        realm.writeBlocking {
            val favorite = SeriesFavorite().apply {
                id = newTvShowFavorite.id
                vj = newTvShowFavorite.vj
                title = newTvShowFavorite.title
                // Genres are joined into one string, e.g. ["Drama", "Crime"] becomes "Drama,
                // Crime".
                genres = newTvShowFavorite.genres.joinToString(", ")
                status = newTvShowFavorite.status
                overview = newTvShowFavorite.overview
                logo_url = newTvShowFavorite.logo_url
                created_at = newTvShowFavorite.created_at
                poster_url = newTvShowFavorite.poster_url
                backdrop_url = newTvShowFavorite.backdrop_url
                type = newTvShowFavorite.type
                no_of_episodes = newTvShowFavorite.no_of_episodes
                no_of_seasons = newTvShowFavorite.no_of_seasons
                tmdb_id = newTvShowFavorite.tmdb_id
                // Seasons become one flat episode list; a null seasons list, or a season with null
                // episodes, adds nothing, so a show without seasons is stored with an empty list.
                seasons = newTvShowFavorite.seasons.orEmpty().flatMap { season ->
                    season.episodes.orEmpty().map { episode ->
                        Episode().apply {
                            // Missing texts are stored as empty strings, not null.
                            name = episode.name ?: ""
                            overview = episode.overview ?: ""
                            runtime = episode.runtime
                            still_path = episode.still_path ?: ""
                            video_url = episode.video_url ?: ""
                            episode_number = episode.episode_number
                            // The episode's own season number wins, and the season's number fills
                            // in when it is null; e.g. an episode without one inside season 2 is
                            // stored with 2.
                            season_number = episode.season_number ?: season.season_number
                        }
                    }
                }.toRealmList()
            }
            // UpdatePolicy.ALL overwrites a favourite with the same primary key id instead of
            // failing on the duplicate.
            copyToRealm(favorite, updatePolicy = UpdatePolicy.ALL)
        }
    } catch (e: Exception) {
        // A null exception message is logged as an empty string.
        Log.d("ERROR_SUP-ABASE", e.message ?: "")
        return false
    }
    return true
}
