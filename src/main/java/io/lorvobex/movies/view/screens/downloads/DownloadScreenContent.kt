/*
 * Builds the downloads screen as one lazy list: a recommendation header, then a "Queue" section
 * and a "Completed" section, both filled from the shared download list split by status. The class
 * holds the navigation controller, the Ketch instance and two shared MutableState holders, and its
 * invoke hands them to the companion's buildDownloadList. The list content reads
 * allDownloads.value each time it is built, so the split always reflects the current list value.
 */
package io.lorvobex.movies.view.screens.downloads

import androidx.navigation.NavController
import com.ketch.DownloadModel
import com.ketch.Ketch
import com.ketch.Status
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class DownloadScreenContent(
    private val navController: NavController,
    private val ketch: Ketch,
    private val showRecommendation: MutableState<Boolean>,
    private val allDownloads: MutableState<List<DownloadModel>>,
) {
  @Composable
  operator fun invoke(paddingValues: PaddingValues) {
    // The screen-level padding is applied first, and the 16dp horizontal inset is added inside it.
    val modifier =
        Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(horizontal = 16.dp)
    LazyColumn(
        modifier = modifier,
        content = { buildDownloadList(navController, showRecommendation, allDownloads, ketch, this) })
  }

  companion object {

    /**
     * Emits items in a fixed order: header, queue title, queue rows or placeholder, completed
     * title, completed rows or placeholder. With an empty download list this gives five items.
     */
    fun buildDownloadList(
        navController: NavController,
        showRecommendationHeader: MutableState<Boolean>,
        downloads: MutableState<List<DownloadModel>>,
        ketch: Ketch,
        scope: LazyListScope,
    ) {
      scope.item { RecommendationHeader(navController, showRecommendationHeader) }

      // Queue Data
      scope.item {
        Text(
            text = "Queue",
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(vertical = 8.dp))
      }

      // Every status other than SUCCESS and CANCELLED counts as queued. Cancelled downloads
      // therefore show in neither section.
      val queueItems = downloads.value.filter { it.status != Status.SUCCESS && it.status != Status.CANCELLED }
      if (queueItems.isEmpty()) {
        scope.item {
          Text(
              text = "No downloads in queue",
              color = MaterialTheme.colorScheme.outline,
              style = MaterialTheme.typography.bodySmall,
          )
        }
      } else {
        scope.itemsIndexed(queueItems) { index, item ->
          QueueItem(
              download = item,
              action = QueueItemAction(ketch = ketch, onClick = { _, _ -> }))
          // Draws dividers only between rows. With three items, lastIndex is 2, so dividers follow
          // indices 0 and 1.
          if (index < queueItems.lastIndex) {
            Divider(
                modifier = Modifier.padding(vertical = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.2f))
          }
        }
      }

      // Completed Data
      scope.item {
        Text(
            text = "Completed",
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(vertical = 8.dp))
      }

      // Only SUCCESS entries land here, so the two filters never overlap.
      val completedItems = downloads.value.filter { it.status == Status.SUCCESS }
      if (completedItems.isEmpty()) {
        scope.item {
          Text(
              text = "No downloads completed",
              color = MaterialTheme.colorScheme.outline,
              style = MaterialTheme.typography.bodySmall,
          )
        }
      } else {
        scope.itemsIndexed(completedItems) { index, item ->
          CompletedDownloadItem(
              download = item,
              action = CompletedDownloadAction(ketch = ketch, item = item))
          if (index < completedItems.lastIndex) {
            Divider(
                modifier = Modifier.padding(vertical = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.2f))
          }
        }
      }
    }
  }
}
