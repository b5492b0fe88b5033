package io.lorvobex.movies.repository

import io.lorvobex.movies.dataSource.local.offline.MoviesFavorite
import io.lorvobex.movies.dataSource.local.realm.storeMoviesDataToFavorite
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew

/**
 * Stores [movie] as a favourite (replacing an earlier copy with the same id); false when it could
 * not be stored.
 */
fun SaveMovieToFavorites(movie: MovieDataNew): Boolean {
    // created_at is not copied. Genres become one string joined with ", ".
    return storeMoviesDataToFavorite(MoviesFavorite().apply {
        id = movie.id
        vj = movie.vj
        title = movie.title
        poster_url = movie.poster_url
        overview = movie.overview
        genres = movie.genres.joinToString(", ")
        logo_url = movie.logo_url
        backdrop_url = movie.backdrop_url
        video_url = movie.video_url
        status = movie.status
        type = movie.type
        release_date = movie.release_date
    })
}
