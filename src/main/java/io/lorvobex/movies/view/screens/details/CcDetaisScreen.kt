/*
 * Shows the details screen for one route: it gets ShowsViewModel from Koin, observes its
 * selectedItem state and asks it to fetch media info for the route id. Everything draws inside the
 * app theme, a Scaffold and a background Surface. CcTvShowDetailsScreen appears within
 * CheckNetwork only once selectedItem is non-null.
 */
package io.lorvobex.movies.view.screens.details

import androidx.navigation.NavController
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import io.lorvobex.movies.utils.CheckNetwork
import io.lorvobex.movies.view.navigation.CcDetailsScreenRoute
import io.lorvobex.movies.view.screens.details.components.CcTvShowDetailsScreen
import io.lorvobex.movies.view.theme.LorvobexMoviesOverViewTheme
import org.koin.androidx.compose.koinViewModel
import io.lorvobex.movies.viewmodel.ShowsViewModel

@Composable
fun CcDetailsScreen(details: CcDetailsScreenRoute, navController: NavController) {
    // creating  a view model instance
    val vm: ShowsViewModel = koinViewModel()
    // getting the current saved result
    val item by vm.selectedItem.collectAsState()

    // loads the media info whenever the shown id changes
    LaunchedEffect(details.id) { vm.fetchMediaInfo(details.id) }
    LorvobexMoviesOverViewTheme {
        Scaffold { values ->
            val padding = values.calculateBottomPadding()
            Surface(
                modifier = Modifier.fillMaxSize().padding(bottom = padding),
                color = MaterialTheme.colorScheme.background
            ) {
                CheckNetwork {
                    // Nothing is drawn while selectedItem is null, for example before the fetch
                    // fills it.
                    item?.let { it1 -> CcTvShowDetailsScreen(it1, details.tvShow, navController) }
                }
            }
        }
    }


}
