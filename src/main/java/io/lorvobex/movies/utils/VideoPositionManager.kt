/*
 * Persists a playback position for each video URL in a Preferences DataStore file named
 * "video_positions" and reads it back as a stream. The URL string itself becomes a long preference
 * key, so savePosition writes under it and getPosition emits the stored value or 0.
 */
package io.lorvobex.movies.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class VideoPositionManager(private val context: Context) {
    companion object {
        /**
         * Declared in the companion so every VideoPositionManager shares one store, since
         * DataStore allows only one active instance per file.
         */
        private val Context.dataStore by preferencesDataStore(name = "video_positions")
        @JvmName("dataStoreOf")
        private fun Context.getDataStore(): DataStore<Preferences> {
            return dataStore
        }

        /**
         * The whole URL is the key, so URLs that differ in any character, such as a query string,
         * keep separate positions.
         */
        private fun videoPositionKey(url: String) = longPreferencesKey(url)
    }

    /**
     * Emits again on every store change, and gives 0 for a URL with nothing saved.
     */
    fun getPosition(url: String): Flow<Long> {
        return context.getDataStore().data.map { preferences ->
            preferences[videoPositionKey(url)] ?: 0L
        }
    }

    /**
     * Suspends until the write is persisted, and saving again for the same URL overwrites the
     * earlier value.
     */
    suspend fun savePosition(url: String, position: Long) {
        context.getDataStore().edit { preferences ->
            preferences[videoPositionKey(url)] = position
        }
    }
}
