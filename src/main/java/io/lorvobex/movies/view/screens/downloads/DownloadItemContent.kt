/*
 * Renders one row of the downloads list. It looks up the download at the given index and passes it
 * to DownloadItem with a callback object for each action. It then adds a divider after every row
 * except the last.
 */
package io.lorvobex.movies.view.screens.downloads

import com.ketch.DownloadModel
import com.ketch.Ketch
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class DownloadItemContent(
    private val items: List<DownloadModel>,
    private val ketch: Ketch,
    private val activeDownloads: List<DownloadModel>
) {
    @Composable
    fun Content(scope: LazyItemScope, i: Int) {
        // The index must lie within the bounds of items, or this lookup throws.
        val model = items[i]
        // Each callback is remembered with ketch and the model as keys. A different model at this
        // index rebuilds the callbacks, and unchanged keys keep the same instances across
        // recompositions.
        DownloadItem(
            downloadModel = model,
            onStartDownload = remember(model, ketch) { StartDownloadAction(model, ketch) },
            onPauseDownload = remember(ketch, model) { PauseDownloadAction(ketch, model) },
            onResumeDownload = remember(ketch, model) { ResumeDownloadAction(ketch, model) },
            onCancelDownload = remember(ketch, model) { CancelDownloadAction(ketch, model) },
            onRetryDownload = remember(ketch, model) { RetryDownloadAction(ketch, model) },
            onDeleteDownload = remember(ketch, model) { DeleteDownloadAction(ketch, model) }
        )

        // Dividers go only between rows of items; the last row gets none.
        if (i < items.lastIndex) {
            Divider(
                modifier = Modifier.padding(vertical = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = .2f)
            )
        }
    }
}
