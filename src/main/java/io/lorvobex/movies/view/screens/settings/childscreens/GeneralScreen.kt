package io.lorvobex.movies.view.screens.settings.childscreens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import H1.y
import io.lorvobex.movies.R
import io.lorvobex.movies.view.theme.LorvobexMoviesOverViewTheme

/**
 * LargeTopAppBar and the scroll behavior are experimental Material 3 APIs, so the opt-in is
 * required to compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GeneralScreen(
  navController: y
) {
  LorvobexMoviesOverViewTheme {
    // A surface container using the 'background' color from the theme
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
      // The nested-scroll connection and the app bar must share this one behavior instance, or
      // scrolling the content will not collapse the bar.
      val topAppBarScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

      // The content lambda ignores its padding values, so the text is drawn from the top edge and
      // can sit under the large app bar.
      Scaffold(
        modifier = Modifier.nestedScroll(topAppBarScrollBehavior.nestedScrollConnection),
        topBar = {
          LargeTopAppBar(
            title = {
              Text(text = "General", style = MaterialTheme.typography.titleMedium)
            },
            navigationIcon = {
              IconButton(onClick = { navController.o() }) {
                // The description comes from resources so screen readers announce a localized
                // label.
                Icon(
                  modifier = Modifier,
                  imageVector = Icons.Filled.ArrowBack,
                  contentDescription = stringResource(R.string.navigate_back_description)
                )
              }
            }
          )
        }
      ) {
        Text(text = "Hello")
      }
    }
  }
}
