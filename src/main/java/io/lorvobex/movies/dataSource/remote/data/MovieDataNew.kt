package io.lorvobex.movies.dataSource.remote.data

import kotlinx.serialization.Serializable

/**
 * A row of the Supabase `movies` table.
 */
@Serializable
data class MovieDataNew(
    override val id: Int? = null,
    override val type: String = "",
    override val title: String = "",
    override val overview: String = "",
    override val poster_url: String = "",
    override val logo_url: String = "",
    override val backdrop_url: String = "",
    override val vj: String = "",
    override val genres: List<String> = emptyList(),
    val video_url: String? = null,
    val status: String? = null,
    val release_date: String? = null,
    val created_at: String? = null,
) : ContentData
