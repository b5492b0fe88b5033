package io.lorvobex.movies.view.screens.downloads

import T5.d_2
import T5.e_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class DownloadItemContent(
    private val items: List<d_2>,
    private val ketch: e_2,
    private val activeDownloads: List<d_2>
) {
    @Composable
    fun Content(scope: LazyItemScope, i: Int) {
        val model = items[i]
        // Each callback is remembered per model and ketch, so recomposition reuses the same
        // instance until either changes.
        DownloadItem(
            downloadModel = model,
            onStartDownload = remember(model, ketch) { StartDownloadAction(model, ketch) },
            onPauseDownload = remember(ketch, model) { PauseDownloadAction(ketch, model) },
            onResumeDownload = remember(ketch, model) { ResumeDownloadAction(ketch, model) },
            onCancelDownload = remember(ketch, model) { CancelDownloadAction(ketch, model) },
            onRetryDownload = remember(ketch, model) { RetryDownloadAction(ketch, model) },
            onDeleteDownload = remember(ketch, model) { DeleteDownloadAction(ketch, model) }
        )

        // Compares against activeDownloads, not items, so the divider count follows the active
        // list; an index past its last element draws no divider.
        if (i < activeDownloads.lastIndex) {
            Divider(
                modifier = Modifier.padding(vertical = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = .2f)
            )
        }
    }
}
