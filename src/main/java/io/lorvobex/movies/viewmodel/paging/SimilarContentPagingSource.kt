package io.lorvobex.movies.viewmodel.paging

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.PostgrestRequestBuilder
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.dataSource.remote.data.TvShowData

/**
 * Pages the movies whose array column [filterFor] (e.g. "genres") shares a value with [genre].
 */
class SimilarMoviesPagingSource(
    private val supabaseClient: SupabaseClient,
    private val genre: List<String>,
    private val filterFor: String
) : SupabasePagingSource<MovieDataNew>() {

    override suspend fun query(page: PostgrestRequestBuilder.() -> Unit): List<MovieDataNew> =
        supabaseClient.from("movies").select {
            // Keeps rows whose array column filterFor shares at least one element with genre.
            filter { overlaps(filterFor, genre) }
            // Applies the id-descending order and the row range that SupabasePagingSource.load
            // passes in.
            page()
        }.decodeList<MovieDataNew>()
}

/**
 * Pages the TV shows whose array column [filterFor] shares a value with [genre].
 */
class SimilarTvShowsPagingSource(
    private val supabaseClient: SupabaseClient,
    private val genre: List<String>,
    private val filterFor: String
) : SupabasePagingSource<TvShowData>() {

    override suspend fun query(page: PostgrestRequestBuilder.() -> Unit): List<TvShowData> =
        supabaseClient.from("tvshows").select {
            // Same overlap rule as the movies source, on the tvshows table.
            filter { overlaps(filterFor, genre) }
            // Applies the order and range from SupabasePagingSource.load.
            page()
        }.decodeList<TvShowData>()
}
