/*
 * Retrofit suspend endpoints for media info, episode sources, paged listings and search, so each
 * call must run inside a coroutine.
 */
package io.lorvobex.movies.dataSource.remote.data

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DramaCoolApi {
    @GET("media-info/{id}")
    suspend fun getMediaInfo(@Path("id") id: String): MediaInfo

    /**
     * The episodeId value becomes a path segment of the request URL.
     */
    @GET("episode-sources/{episodeId}")
    suspend fun getEpisodeSources(@Path("episodeId") episodeId: String): EpisodeSource

    /**
     * Listing and search calls send page=1 when the caller omits it.
     */
    @GET("popular")
    suspend fun getPopular(@Query("page") page: Int = 1): SearchResult

    @GET("recent-movies")
    suspend fun getRecentMovies(@Query("page") page: Int = 1): SearchResult

    @GET("recent-tv-shows")
    suspend fun getRecentTvShows(@Query("page") page: Int = 1): SearchResult

    @GET("search")
    suspend fun search(
        @Query("q") query: String,
        @Query("page") page: Int = 1
    ): SearchResult
}
