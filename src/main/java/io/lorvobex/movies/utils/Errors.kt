/*
 * Shared Compose pieces for load states: an error column with a retry action, a centred spinner,
 * and CheckNetwork, which shows its content only while connectivityState reports a connection and
 * shows an offline notice otherwise.
 */
package io.lorvobex.movies.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.SignalWifiConnectedNoInternet4
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.lorvobex.movies.dataSource.statusUtils.utils.ConnectionState
import io.lorvobex.movies.dataSource.statusUtils.utils.connectivityState

/** A failed load: its message (or a generic one) and a Retry button that calls [onClickRetry]. */
@Composable
fun ErrorMessage(message: String?, onClickRetry: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null message falls back to a generic text, and long messages are cut at three lines.
        Text(
            text = message ?: "An error occurred",
            color = MaterialTheme.colorScheme.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall,
            maxLines = 3
        )
        // The button only calls onClickRetry; the caller decides what is reloaded, e.g. a paging
        // list's retry().
        Button(onClick = onClickRetry, modifier = Modifier.padding(top = 8.dp)) {
            Text(text = "Retry")
        }
    }
}

/** A spinner centred in the space the [modifier] gives it. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    // Padding is added after the caller's modifier, so a size the caller sets, such as
    // fillMaxSize, still centres the spinner in that whole area with an 8 dp inset.
    Box(modifier = modifier.padding(8.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** Shows [content] while the device is online, otherwise an offline notice. */
@Composable
fun CheckNetwork(content: @Composable () -> Unit) {
    // Reading the delegated state subscribes this composable, so it recomposes and switches
    // branches whenever the connection changes.
    val connection by connectivityState()
    // Identity comparison works because Available is a singleton object; Unavailable shows the
    // notice.
    if (connection === ConnectionState.Available) {
        content()
    } else {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon's description is read by accessibility services, and the text below gives
            // the actual message.
            Icon(imageVector = Icons.TwoTone.SignalWifiConnectedNoInternet4, contentDescription = "Error")
            Text(
                "No Internet Connection",
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
