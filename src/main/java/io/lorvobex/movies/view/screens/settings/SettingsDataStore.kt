/*
 * Persists one Boolean switch in a Preferences DataStore and exposes it as a Flow. Reads and
 * writes both go through the Context.dataStore extension, so values saved by saveSwitchState reach
 * switchState collectors.
 */
package io.lorvobex.movies.view.screens.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.io.IOException

class SettingsDataStore(context: Context) {
    val switchState: Flow<Boolean> = context.dataStore.data
        .catch {
            // An IOException while reading becomes empty preferences, so the flow emits false
            // instead of failing; other errors still propagate.
            if (it is IOException) emit(emptyPreferences())
            else throw it
        }
        .map { preferences -> preferences[SWITCH_STATE_KEY] ?: false }

    /**
     * Uses the passed context, not the constructor's, to reach the store.
     */
    suspend fun saveSwitchState(isChecked: Boolean, context: Context) {
        context.dataStore.edit { preferences ->
            preferences[SWITCH_STATE_KEY] = isChecked
        }
    }

    companion object {
        val SWITCH_STATE_KEY = booleanPreferencesKey("state")
    }
}

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
