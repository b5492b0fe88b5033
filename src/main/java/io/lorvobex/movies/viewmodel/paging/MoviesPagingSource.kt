package io.lorvobex.movies.viewmodel.paging

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.PostgrestRequestBuilder
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew

/**
 * Pages the `movies` table; when both are given, only rows whose [movieType] column equals
 * [filterFor] (e.g. type = "Animation").
 */
class MoviesPagingSource(
    private val supabaseClient: SupabaseClient,
    private val movieType: String? = null,
    private val filterFor: String? = null
) : SupabasePagingSource<MovieDataNew>() {

    override suspend fun query(page: PostgrestRequestBuilder.() -> Unit): List<MovieDataNew> =
        supabaseClient.from("movies").select {
            // The filter is added only when both column and value are set; with either null, every
            // row of the table is paged.
            if (movieType != null && filterFor != null) filter { eq(movieType, filterFor) }
            // Applies the id-descending order and the row range that SupabasePagingSource.load
            // passes in.
            page()
        }.decodeList<MovieDataNew>()
}
