/*
 * Shows one episode of a show in a modal sheet and sends the user to the player or the download
 * screen; both actions call onDismiss first and then navigate with data taken from the episode.
 */
package io.lorvobex.movies.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.lorvobex.movies.dataSource.remote.data.Episodes
import io.lorvobex.movies.view.navigation.DownloadScreenRoute
import io.lorvobex.movies.view.navigation.VideoPlayerRoute

/** Sheet with the actions for one episode of the show [title]: play it or download it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(title: String, onDismiss: () -> Unit, episodes: Episodes?, navController: NavController) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // With a null episode the sheet opens with no content, and closing it is still left to
        // onDismiss.
        episodes?.let { episode ->
            Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(title, style = MaterialTheme.typography.titleLarge)
                // Name and overview are each optional and are left out when null.
                episode.name?.let { Text(it, style = MaterialTheme.typography.titleMedium) }
                episode.overview?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                // Without a video URL neither Play nor Download is offered, since both routes need
                // that URL.
                episode.video_url?.let { url ->
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Play passes the URL, the show title and the episode name, which may be
                        // null, to the player route.
                        Button(onClick = {
                            onDismiss()
                            navController.navigate(VideoPlayerRoute(url, title, episode.name))
                        }) {
                            // contentDescription is null because the Text beside the icon already
                            // labels the button.
                            Icon(Icons.Filled.PlayArrow, contentDescription = null)
                            Text("Play")
                        }
                        // The file name joins the show title with the episode name, or the episode
                        // number when the name is null, uppercases it and then appends ".mp4";
                        // e.g. "Lost" and "Pilot" give "LOST PILOT.mp4", and "Lost" with no name
                        // and episode 3 gives "LOST 3.mp4".
                        FilledTonalButton(onClick = {
                            onDismiss()
                            navController.navigate(
                                DownloadScreenRoute(
                                    tvShow = true,
                                    title = "${"$title ${episode.name ?: episode.episode_number}".uppercase()}.mp4",
                                    image = episode.still_path,
                                    url = url
                                )
                            )
                        }) {
                            Icon(Icons.Filled.Download, contentDescription = null)
                            Text("Download")
                        }
                    }
                }
            }
        }
    }
}
