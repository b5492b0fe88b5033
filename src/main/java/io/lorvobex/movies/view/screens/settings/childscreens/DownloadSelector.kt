/*
 * Keeps the chosen downloader in Preferences DataStore and shows the choices as radio cards. The
 * selector starts from KETCH, then takes every value emitted by dataStore.data through
 * downloaderType(). A tap updates the local selection at once, writes the enum name in a
 * coroutine, and only after the write reports the choice.
 */
package io.lorvobex.movies.view.screens.settings.childscreens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** DataStore key of the chosen downloader, a [DownloaderType] name; KETCH while unset. */
val DOWNLOADER_KEY = stringPreferencesKey("downloader")

/**
 * Matches the stored string against the enum names. For example, "DOWNLOAD_MANAGER" gives
 * DOWNLOAD_MANAGER, while a missing key or a name matching no entry gives KETCH.
 */
fun Preferences.downloaderType(): DownloaderType =
    DownloaderType.entries.firstOrNull { it.name == this[DOWNLOADER_KEY] } ?: DownloaderType.KETCH

/**
 * One card per downloader with the stored one selected; a tap stores the choice and then reports
 * it to [onDownloaderSelected].
 */
@Composable
fun DownloaderSelector(dataStore: DataStore<Preferences>, onDownloaderSelected: (DownloaderType) -> Unit) {
    val scope = rememberCoroutineScope()
    // Shows KETCH until the first DataStore value arrives.
    val selected = remember { mutableStateOf(DownloaderType.KETCH) }
    // Collects for as long as the selector is composed. The write made by selectDownloader also
    // comes back through here, with the same value.
    LaunchedEffect(dataStore) { dataStore.data.collect { selected.value = it.downloaderType() } }

    Column(modifier = Modifier.padding(horizontal = 12.dp)) {
        // One card per enum entry, in declaration order.
        DownloaderType.entries.forEach { type ->
            DownloaderOptionCard(type, selected.value == type) {
                selectDownloader(scope, type, onDownloaderSelected, dataStore, selected)
            }
        }
    }
}

@Composable
private fun DownloaderOptionCard(type: DownloaderType, isSelected: Boolean, onClick: () -> Unit) {
    OutlinedCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .selectable(selected = isSelected, onClick = onClick),
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // With a null onClick the radio button has no tap handling of its own, so the card's
            // selectable handles every tap.
            RadioButton(selected = isSelected, onClick = null)
            Column(modifier = Modifier.padding(start = 12.dp)) {
                Text(text = type.name, style = MaterialTheme.typography.titleSmall)
                Text(
                    text = when (type) {
                        DownloaderType.KETCH -> "Downloads in the app's folder; pause, resume, cancel and retry them on the Downloads screen."
                        DownloaderType.DOWNLOAD_MANAGER -> "Saves to Movies and shows the progress in a notification; retries a failed transfer up to 3 times."
                    },
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

private fun selectDownloader(
    scope: CoroutineScope,
    type: DownloaderType,
    onDownloaderSelected: (DownloaderType) -> Unit,
    dataStore: DataStore<Preferences>,
    selected: MutableState<DownloaderType>,
) {
    // Set before the write so the radio moves immediately, without waiting for DataStore.
    selected.value = type
    scope.launch {
        dataStore.edit { it[DOWNLOADER_KEY] = type.name }
        // Called only after edit returns; if the write throws, the callback is skipped.
        onDownloaderSelected(type)
    }
}
