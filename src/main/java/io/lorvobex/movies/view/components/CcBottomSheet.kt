package io.lorvobex.movies.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.lorvobex.movies.dataSource.remote.data.CcEpisodes
import io.lorvobex.movies.utils.ErrorMessage
import io.lorvobex.movies.utils.LoadingIndicator
import io.lorvobex.movies.utils.Result
import io.lorvobex.movies.view.navigation.DownloadScreenRoute
import io.lorvobex.movies.view.navigation.VideoPlayerRoute
import org.koin.androidx.compose.koinViewModel
import io.lorvobex.movies.viewmodel.ShowsViewModel

/**
 * Sheet for one episode of the catalog show [title]: loads the episode's sources and offers to play
 * or download each of them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CcBottomSheet(title: String, image: String, onDismiss: () -> Unit, episode: CcEpisodes?, navController: NavController) {
    val viewModel: ShowsViewModel = koinViewModel()
    val detail by viewModel.detail.collectAsState()
    // Keyed on the episode id, so sources are fetched again only for a different episode, and
    // never for a null one.
    LaunchedEffect(episode?.id) { episode?.let { viewModel.fetchEpisodeSources(it.id) } }

    ModalBottomSheet(onDismissRequest = onDismiss) {
        episode?.let { episode ->
            Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(title, style = MaterialTheme.typography.titleLarge)
                Text(episode.title, style = MaterialTheme.typography.titleMedium)
                // A success with an empty sources list shows no rows and no message.
                when (val result = detail) {
                    is Result.Loading -> LoadingIndicator()
                    is Result.Failure -> ErrorMessage(result.exception.message, { viewModel.fetchEpisodeSources(episode.id) })
                    is Result.Success -> result.data.sources.forEachIndexed { index, source ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Sources are numbered from 1. The first, if it is HLS, reads "Source
                            // 1 (HLS)".
                            Text(
                                "Source ${index + 1}" + if (source.isM3U8) " (HLS)" else "",
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.labelSmall
                            )
                            // Play accepts every source, HLS playlists included.
                            IconButton(onClick = {
                                onDismiss()
                                navController.navigate(VideoPlayerRoute(source.url, title, episode.title))
                            }) { Icon(Icons.Filled.PlayArrow, contentDescription = "Play") }
                            // A playlist (HLS) is no single file, so only plain sources download.
                            FilledTonalIconButton(enabled = !source.isM3U8, onClick = {
                                onDismiss()
                                navController.navigate(
                                    DownloadScreenRoute(tvShow = true, title = "${episode.title.uppercase()}.mp4", image = image, url = source.url)
                                )
                            }) { Icon(Icons.Filled.Download, contentDescription = "Download") }
                        }
                    }
                }
            }
        }
    }
}
