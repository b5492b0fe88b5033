/*
 * Shows the General settings page: a collapsing large top bar with a back button above one list
 * row holding a switch. The switch reads a remembered local state that a launched effect fills
 * from the store's switchState stream. Toggling sets that state at once, then launches a save into
 * the store on the composition's coroutine scope, so the switch moves before the write finishes.
 */
package io.lorvobex.movies.view.screens.settings.childscreens

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import io.lorvobex.movies.R
import io.lorvobex.movies.view.screens.settings.SettingsDataStore
import io.lorvobex.movies.view.theme.LorvobexMoviesOverViewTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GeneralScreen(
  navController: NavController
) {
  LorvobexMoviesOverViewTheme {
    // A surface container using the 'background' color from the theme
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
      // This behaviour only works because the Scaffold's nestedScroll modifier below is given its
      // connection; without that, the large top bar would never collapse.
      val topAppBarScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

      // The "Save video cache" switch shows the value stored in the settings store.
      Scaffold(
        modifier = Modifier.nestedScroll(topAppBarScrollBehavior.nestedScrollConnection),
        topBar = {
          LargeTopAppBar(
            title = {
              Text(text = "General", style = MaterialTheme.typography.titleMedium)
            },
            navigationIcon = {
              IconButton(onClick = { navController.popBackStack() }) {
                Icon(
                  modifier = Modifier,
                  imageVector = Icons.Filled.ArrowBack,
                  contentDescription = stringResource(R.string.navigate_back_description)
                )
              }
            },
            scrollBehavior = topAppBarScrollBehavior
          )
        }
      ) { padding ->
        val context = LocalContext.current
        // Coroutines launched in this scope are cancelled when the screen leaves composition, and
        // a save still pending at that point is cancelled with them.
        val scope = rememberCoroutineScope()
        // remember keeps a single store instance across recompositions instead of building a new
        // one each time.
        val settingsStore = remember { SettingsDataStore(context) }
        // Starts at false, so the switch shows off until the store emits its first value.
        val state = remember { mutableStateOf(false) }
        // Keyed on the remembered store, this collection starts once and stops with the
        // composition; each emitted value overwrites the local state, including one just set by a
        // toggle.
        LaunchedEffect(settingsStore) { settingsStore.switchState.collect { state.value = it } }
        ListItem(
          modifier = Modifier.padding(padding),
          headlineContent = { Text(text = "Save video cache", style = MaterialTheme.typography.titleSmall) },
          trailingContent = {
            Switch(
              checked = state.value,
              onCheckedChange = { onSwitchToggled(scope, state, settingsStore, context, it) }
            )
          }
        )
      }
    }
  }
}

private fun onSwitchToggled(
  scope: CoroutineScope,
  state: MutableState<Boolean>,
  settingsStore: SettingsDataStore,
  context: Context,
  checked: Boolean
) {
  state.value = checked
  // Nothing waits for this save or handles its failure here; the local state has already changed
  // whatever the outcome.
  scope.launch { settingsStore.saveSwitchState(checked, context) }
}
