package io.lorvobex.movies.dataSource.remote.data

/**
 * The catalog's details of one title, with its episode list.
 */
data class MediaInfo(
    val id: String,
    val title: String,
    val image: String,
    val description: String,
    val status: String,
    val genres: List<String>,
    val releaseDate: String,
    val director: String,
    val originalNetwork: String,
    val episodes: List<CcEpisodes>
)
