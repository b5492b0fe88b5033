/*
 * Renders the download settings screen: a themed scaffold with a collapsing large top bar and a
 * column holding DownloaderSelector, which is bound to the given DataStore. The top bar's back
 * button pops the navigation stack. When the selector reports a new DownloaderType,
 * selectDownloader launches a coroutine in the composition's scope to show a snackbar naming it.
 * The snackbar host state and the scope are remembered, so the callback reaches the same host that
 * the Scaffold displays.
 */
package io.lorvobex.movies.view.screens.settings.childscreens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.navigation.NavController
import io.lorvobex.movies.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import io.lorvobex.movies.view.theme.LorvobexMoviesOverViewTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DownloadSettings(navController: NavController, dataStore: DataStore<Preferences>) {
    // remember keeps one SnackbarHostState across recompositions, so snackbars already queued are
    // not lost.
    val snackbarHostState = remember { SnackbarHostState() }
    // The scope belongs to this composition, so a pending snackbar is cancelled once the screen
    // leaves it.
    val scope = rememberCoroutineScope()

    LorvobexMoviesOverViewTheme {
        // A surface container using the 'background' color from the theme
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            // One scroll behavior object feeds both the top bar and the scaffold's nestedScroll,
            // which is what lets the bar collapse as the content scrolls.
            val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
            Scaffold(
                topBar = {
                    LargeTopAppBar(
                        title = downloadSettingsTitle,
                        navigationIcon = {
                            IconButton(onClick = { navigateBack(navController) }, content = downloadSettingsIcon)
                        },
                        scrollBehavior = scrollBehavior
                    )
                },
                modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
            ) { innerPadding ->
                Column(modifier = Modifier.padding(innerPadding)) {
                    // The selector gets the DataStore directly, and this screen only reacts to its
                    // choice with a snackbar.
                    DownloaderSelector(dataStore = dataStore) { newDownloaderType ->
                        selectDownloader(scope, snackbarHostState, newDownloaderType)
                    }
                }
            }
        }
    }
}

private fun navigateBack(navController: NavController) {
    navController.popBackStack()
}

private fun selectDownloader(
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    newDownloaderType: DownloaderType
) {
    // showSnackbar suspends until the snackbar is dismissed, so it runs in a launched coroutine
    // and the callback itself stays non-suspending.
    scope.launch {
        // The message uses the raw enum constant name, for example "You are now using KETCH", not
        // a localized label.
        snackbarHostState.showSnackbar("You are now using ${newDownloaderType.name}")
    }
}

private val downloadSettingsTitle: @Composable () -> Unit = {
    Text(text = "Downloads", style = MaterialTheme.typography.titleMedium)
}

/**
 * The content description comes from string resources, unlike the hardcoded "Downloads" title.
 */
private val downloadSettingsIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.navigate_back_description)
    )
}
