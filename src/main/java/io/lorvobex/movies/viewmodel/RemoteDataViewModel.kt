/*
 * Listens for realtime Postgres change events on the public movies and tvshows tables, turning
 * events into status messages and refreshes of the matching paging sources. Each method launches
 * setup in viewModelScope: it opens a channel, attaches an onEach collector to its change flow in
 * the caller's scope, then subscribes. Both methods write the one shared appState, so whichever
 * event or error arrives last sets what the UI shows.
 */
package io.lorvobex.movies.viewmodel

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.github.jan.supabase.realtime.PostgresAction
import io.github.jan.supabase.realtime.channel
import io.github.jan.supabase.realtime.postgresChangeFlow
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import io.lorvobex.movies.dataSource.remote.data.supabase
import io.lorvobex.movies.utils.AppState
import io.lorvobex.movies.viewmodel.paging.MoviesPagingSource
import io.lorvobex.movies.viewmodel.paging.SupabasePagingSource
import io.lorvobex.movies.viewmodel.paging.TvShowPagingSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class RemoteDataViewModel: ViewModel() {
    /**
     * Starts as loading, and each setup call resets it to loading before any event arrives.
     */
    private val _appState: MutableState<AppState> = mutableStateOf(AppState.loading)
    /**
     * Read-only view of the same state object, so Compose readers recompose on every write above
     * while only this class can write.
     */
    val appState: State<AppState> get() = _appState

    /**
     * The launched coroutine ends once subscribe returns; the collector it starts keeps running in
     * scope until that scope is cancelled.
     */
    fun realtimeDbMovies(scope: CoroutineScope) {
        viewModelScope.launch {
            try {
                _appState.value = AppState.loading
                val client = supabase.supabaseClient
                val moviesChannel = client.channel(channelId = "realtime:movies")
                // The flow is built before subscribe is called below, so its filter on the movies
                // table is in place when the channel joins.
                val changeFlow: Flow<PostgresAction> = moviesChannel.postgresChangeFlow(schema = "public") { table = "movies" }
                // The collector runs in the caller's scope, not viewModelScope, so it stops when
                // that scope is cancelled. The outer try only covers setup; each change invalidates
                // the live movie paging sources, so the pagers showing them load again.
                changeFlow.onEach {
                    // A record that fails to decode, or a failed invalidation, is logged and skipped,
                    // so the collection goes on and later events still arrive.
                    try {
                        when (it) {
                            is PostgresAction.Insert -> {
                                // The message is set before decoding, so a record that fails to
                                // decode still shows "Data inserted" but skips the invalidation.
                                _appState.value = AppState.success("Data inserted")
                                val newData =  Json.decodeFromString<MovieDataNew>(it.record.toString())
                                SupabasePagingSource.invalidateAll(MoviesPagingSource::class.java)
                            }
                            is PostgresAction.Update -> {
                                // Decoding comes first here, so on failure appState keeps its
                                // previous value and nothing is invalidated.
                                val newData =  Json.decodeFromString<MovieDataNew>(it.record.toString())
                                // For example, an update to a row whose title is Test shows "Data:
                                // Test".
                                _appState.value = AppState.success("Data: ${newData.title}")
                                SupabasePagingSource.invalidateAll(MoviesPagingSource::class.java)
                            }
                            is PostgresAction.Delete -> {
                                _appState.value = AppState.success("Data deleted")
                                // A delete carries the removed row in oldRecord, not record.
                                val newData =  Json.decodeFromString<MovieDataNew>(it.oldRecord.toString())
                                SupabasePagingSource.invalidateAll(MoviesPagingSource::class.java)
                            }
                            is PostgresAction.Select -> {
                                // Select events still trigger a refresh of the movie lists.
                                _appState.value = AppState.success("Data selected")
                                SupabasePagingSource.invalidateAll(MoviesPagingSource::class.java)
                            }
                        }
                    } catch (e: Exception) {
                        // A null exception message is logged as an empty string.
                        Log.d("ERROR_SUP-ABASE", e.message ?: "")
                    }
                }.launchIn(scope)
                // With blockUntilSubscribed false this returns without waiting for the join, so
                // appState stays at loading until the first event or a setup error.
                moviesChannel.subscribe(blockUntilSubscribed = false)
            }catch (e: Exception){
                // Only exceptions thrown during setup land here; an exception with no message
                // yields "Error: null".
                _appState.value = AppState.error("Error: ${e.message}")
            }
        }
    }

    /**
     * Follows the same steps as realtimeDbMovies for the tvshows table, decoding records as
     * TvShowData and invalidating TvShowPagingSource instances.
     */
    fun realtimeDbSeries(scope: CoroutineScope) {
        viewModelScope.launch {
            try {
                _appState.value = AppState.loading
                val client = supabase.supabaseClient
                val tvShowsChannel = client.channel(channelId = "realtime:tvshows")
                val changeFlow: Flow<PostgresAction> = tvShowsChannel.postgresChangeFlow(schema = "public") { table = "tvshows" }
                // As with movies, the collector lives in the caller's scope, and each change
                // invalidates the live TV show paging sources.
                changeFlow.onEach {
                    // A record that fails to decode, or a failed invalidation, is logged and skipped,
                    // so the collection goes on and later events still arrive.
                    try {
                        when (it) {
                            is PostgresAction.Insert -> {
                                // As with movies, this message is set even when the decode below
                                // fails and the invalidation is skipped.
                                _appState.value = AppState.success("Data inserted")
                                val newData =  Json.decodeFromString<TvShowData>(it.record.toString())
                                SupabasePagingSource.invalidateAll(TvShowPagingSource::class.java)
                            }
                            is PostgresAction.Update -> {
                                val newData =  Json.decodeFromString<TvShowData>(it.record.toString())
                                _appState.value = AppState.success("Data: ${newData.title}")
                                SupabasePagingSource.invalidateAll(TvShowPagingSource::class.java)
                            }
                            is PostgresAction.Delete -> {
                                _appState.value = AppState.success("Data deleted")
                                // Reads oldRecord, the row as it was before deletion.
                                val newData =  Json.decodeFromString<TvShowData>(it.oldRecord.toString())
                                SupabasePagingSource.invalidateAll(TvShowPagingSource::class.java)
                            }
                            is PostgresAction.Select ->{
                                // Unlike the movie handler, a select here only changes the message
                                // and refreshes no paging source.
                                _appState.value = AppState.success("Data selected")
                            }
                        }
                    } catch (e: Exception) {
                        Log.d("ERROR_SUP-ABASE", e.message ?: "")
                    }
                }.launchIn(scope)
                // Returns without waiting for the join, so appState stays at loading until an
                // event or a setup error arrives.
                tvShowsChannel.subscribe(blockUntilSubscribed = false)
            }catch (e: Exception){
                _appState.value = AppState.error("Error: ${e.message}")
            }
        }
    }
}
