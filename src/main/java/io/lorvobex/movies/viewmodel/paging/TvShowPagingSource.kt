/*
 * Supplies SupabasePagingSource with the select on the `tvshows` table, optionally narrowed by one
 * equality filter; the base class adds the id-descending order and the offset range through the
 * page block.
 */
package io.lorvobex.movies.viewmodel.paging

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.PostgrestRequestBuilder
import io.lorvobex.movies.dataSource.remote.data.TvShowData

/**
 * Pages the `tvshows` table; when both are given, only rows whose [tvShowType] column equals
 * [filterFor].
 */
class TvShowPagingSource(
    private val supabaseClient: SupabaseClient,
    private val tvShowType: String? = null,
    private val filterFor: String? = null
) : SupabasePagingSource<TvShowData>() {

    override suspend fun query(page: PostgrestRequestBuilder.() -> Unit): List<TvShowData> =
        supabaseClient.from("tvshows").select {
            // With either argument null, no filter is added and every row of the table is paged.
            if (tvShowType != null && filterFor != null) filter { eq(tvShowType, filterFor) }
            page()
        }.decodeList<TvShowData>()
}
