package io.lorvobex.movies.view.screens.downloads

import android.content.Context
import android.os.Environment
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.ketch.DownloadModel
import com.ketch.Ketch
import com.ketch.Status
import io.lorvobex.movies.R
import io.lorvobex.movies.dataSource.statusUtils.findActivity
import io.lorvobex.movies.utils.DownloadUtils
import io.lorvobex.movies.view.navigation.DownloadScreenRoute
import io.lorvobex.movies.view.screens.settings.childscreens.DownloaderType
import io.lorvobex.movies.view.screens.settings.childscreens.downloaderType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The downloads screen. With a url in the route it first starts that download with the downloader
 * chosen in the settings (KETCH by default); then it lists Ketch's queue and completed downloads.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DownloadScreen(
    downloadScreenRoute: DownloadScreenRoute,
    navController: NavController,
    ketch: Ketch,
    dataStore: DataStore<Preferences>,
) {
    val context = LocalContext.current
    val showRecommendation = rememberSaveable { mutableStateOf(true) }
    val allDownloads = remember { mutableStateOf(emptyList<DownloadModel>()) }
    // Saved with the back stack entry, so coming back to this screen does not start it again.
    var started by rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(ketch) { ketch.observeDownloads().collect(DownloadsCollector(allDownloads)) }
    LaunchedEffect(downloadScreenRoute.url) {
        val url = downloadScreenRoute.url
        if (url.isNullOrBlank() || started) return@LaunchedEffect
        started = true
        when (dataStore.data.first().downloaderType()) {
            DownloaderType.KETCH -> {
                val fileName = url.substringAfterLast('/').substringBefore('?')
                    .ifBlank { downloadScreenRoute.title ?: "download" }
                val path = (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir).absolutePath
                ketch.download(url, path, fileName)
            }
            // The activity's scope, so the transfer goes on when this screen is left.
            DownloaderType.DOWNLOAD_MANAGER -> (context.findActivity() as? ComponentActivity)
                ?.lifecycleScope?.launch { downloadInHouse(context.applicationContext, url) }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "Downloads") },
                navigationIcon = { remember(navController) { DownloadScreenNavigationIcon(navController) }.Content() },
            )
        },
    ) { paddingValues ->
        remember(navController, ketch) {
            DownloadScreenContent(navController, ketch, showRecommendation, allDownloads)
        }(paddingValues)
    }
}

/** The recommendation card at the top of the list. */
@Composable
fun LazyItemScope.RecommendationHeader(navController: NavController, state: MutableState<Boolean>) {
    remember(navController, state) { RecommendationSlot(navController, state) }.Item(this)
}

@Composable
fun downloadScreenIconContent() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.navigate_back_description),
    )
}

/**
 * The main button of a row: pauses a running download, resumes a paused one, retries a failed or
 * cancelled one and starts any other.
 */
fun dispatchDownloadAction(
    model: DownloadModel,
    onPause: () -> Unit,
    onResume: () -> Unit,
    onRetry: () -> Unit,
    onStart: () -> Unit,
) = when (model.status) {
    Status.QUEUED, Status.STARTED, Status.PROGRESS -> onPause()
    Status.PAUSED -> onResume()
    Status.FAILED, Status.CANCELLED -> onRetry()
    else -> onStart()
}

/** The model's progress (a percentage) as a fraction from 0 to 1. */
fun progressFraction(model: DownloadModel): Float = model.progress.coerceIn(0, 100) / 100f

/**
 * The in-house downloader (utils/DownloadUtils): saves to Movies/ and shows its progress and
 * status in a notification. A failure is reported there by DownloadUtils before it is rethrown.
 */
private suspend fun downloadInHouse(context: Context, url: String) {
    DownloadUtils.createNotificationChannel(context)
    var shownPercent = 0
    var downloaded = 0L
    var total = 0L
    try {
        DownloadUtils.downloadFileWithRetry(
            context, url, AtomicBoolean(false),
            progressCallback = { progress, totalBytes, downloadedBytes, _, estimatedTime ->
                val percent = (progress * 100).toInt().coerceAtLeast(0)
                downloaded = downloadedBytes
                total = totalBytes
                // One update per percent; notification updates are rate limited.
                if (percent != shownPercent) {
                    shownPercent = percent
                    DownloadUtils.showNotification(context, true, percent, "Downloading", estimatedTime, downloaded, total)
                }
            },
            statusCallback = { status ->
                DownloadUtils.showNotification(context, false, shownPercent, status, -1L, downloaded, total)
            },
        )
    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) throw e
    }
}
