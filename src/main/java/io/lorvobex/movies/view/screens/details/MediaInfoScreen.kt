/*
 * Shows the details of one media item and its episode list, loaded by id through the injected
 * ShowsViewModel. MediaInfoScreen asks the view model to fetch the item, then renders whatever its
 * selectedItem state currently holds. The header shows the image, metadata and description, and
 * each episode is drawn by EpisodeItem inside a lazy list.
 */
package io.lorvobex.movies.view.screens.details

import coil.compose.AsyncImage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import io.lorvobex.movies.dataSource.remote.data.CcEpisodes
import io.lorvobex.movies.dataSource.remote.data.MediaInfo

import org.koin.androidx.compose.koinViewModel

import io.lorvobex.movies.viewmodel.ShowsViewModel

/**
 * Draws one episode as a card, with its number and title stacked on the left and its release date
 * pushed to the right by SpaceBetween.
 */
@Composable
fun EpisodeItem(episode: CcEpisodes) {
    Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Row(modifier = Modifier.padding(8.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text("Episode ${episode.episode}")
                Text(episode.title)

            }
            Text("Released: ${episode.releaseDate}")
        }

    }
}

@Composable
fun MediaInfoScreen(viewModel: ShowsViewModel = koinViewModel(), id: String) {
    // Recomposes whenever selectedItem emits, and the screen draws nothing while the value is
    // null.
    val state = viewModel.selectedItem.collectAsState().value

    // Keyed on id, so the fetch runs on first composition and again only when id changes, not on
    // every recomposition.
    LaunchedEffect(id) {
        // The view model starts the load in its own scope
        viewModel.fetchMediaInfo(id)
    }

    state?.let { info ->
        Column(modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // Positional arguments are the model, the content description and the modifier, so the
            // title doubles as the image's accessibility text.
            AsyncImage(
                info.image,
                info.title,
                Modifier.height(200.dp).fillMaxWidth().clip(RoundedCornerShape(8.dp)),
            )
            Spacer(Modifier.height(16.dp))
            Text(info.title)
            Spacer(Modifier.height(8.dp))
            Text("Status: ${info.status}")
            // For example, ["Drama", "Crime"] becomes "Genres: Drama, Crime", and an empty list
            // leaves just "Genres: ".
            Text("Genres: ${info.genres.joinToString(separator = ", ")}")
            Text("Release Date: ${info.releaseDate}")
            Text("Director: ${info.director}")
            Text("Original Network: ${info.originalNetwork}")

            Spacer(Modifier.height(16.dp))
            Text("Description:")
            Text(info.description )

            Spacer(Modifier.height(16.dp))
            Text("Episodes:")
            // Only the episode rows that are on screen get composed.
            LazyColumn {
                items(info.episodes) { episode ->
                    EpisodeItem(episode)
                }
            }
        }
    }
}
