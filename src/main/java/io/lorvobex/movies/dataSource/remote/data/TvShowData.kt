package io.lorvobex.movies.dataSource.remote.data

import kotlinx.serialization.Serializable

/**
 * A row of the Supabase `tvshows` table; the seasons carry their episodes.
 */
@Serializable
data class TvShowData(
    override val id: Int? = null,
    override val type: String = "",
    override val title: String = "",
    override val overview: String = "",
    override val poster_url: String = "",
    override val logo_url: String = "",
    override val backdrop_url: String = "",
    override val vj: String = "",
    override val genres: List<String> = emptyList(),
    val seasons: List<Season>? = null,
    val status: String? = null,
    val release_date: String? = null,
    val created_at: String? = null,
    val no_of_seasons: Int? = null,
    val no_of_episodes: Int? = null,
    val tmdb_id: Int? = null,
) : ContentData
