/*
 * Builds the shared Supabase client from the supabase.url and supabase.key settings the first time
 * the supabase object is used.
 */
package io.lorvobex.movies.dataSource.remote.data

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.realtime.Realtime
import io.github.jan.supabase.serializer.KotlinXSerializer
import io.lorvobex.movies.utils.AppSettings
import kotlinx.serialization.json.Json

/**
 * The app's one Supabase client (PostgREST and Realtime), built on first use from the settings.
 */
@Suppress("ClassName")
object supabase {
    val supabaseClient: SupabaseClient = createSupabaseClient(
        supabaseUrl = AppSettings["supabase.url"],
        supabaseKey = AppSettings["supabase.key"]
    ) {
        // ignoreUnknownKeys lets rows carry columns that classes such as MovieDataNew do not
        // declare, instead of failing to decode them.
        defaultSerializer = KotlinXSerializer(Json { ignoreUnknownKeys = true })
        install(Postgrest)
        install(Realtime)
    }
}
