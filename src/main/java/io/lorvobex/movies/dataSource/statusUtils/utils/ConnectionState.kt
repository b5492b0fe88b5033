/*
 * Turns Android connectivity callbacks into Compose state: currentState reads the active network
 * once to give the starting value, and connectivityState keeps a default-network callback
 * registered while its caller stays in composition.
 */
package io.lorvobex.movies.dataSource.statusUtils.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalContext

sealed class ConnectionState {
    object Available : ConnectionState()
    object Unavailable : ConnectionState()
}

/**
 * Available only when there is an active network whose capabilities include internet; no active
 * network, or no capabilities for it, gives Unavailable.
 */
private fun ConnectivityManager.currentState(): ConnectionState {
    val capabilities = activeNetwork?.let { getNetworkCapabilities(it) }
    return if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
        ConnectionState.Available else ConnectionState.Unavailable
}

/**
 * The device's connection state, starting from the active network and following the default
 * network's callbacks while in composition.
 */
@Composable
fun connectivityState(): State<ConnectionState> {
    val context = LocalContext.current
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // The synchronous reading is the initial value, so the first frame has a state before any
    // callback arrives.
    return produceState(initialValue = manager.currentState()) {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                value = ConnectionState.Available
            }

            override fun onLost(network: Network) {
                value = ConnectionState.Unavailable
            }
        }
        manager.registerDefaultNetworkCallback(callback)
        // awaitDispose unregisters the callback when the composable leaves composition, so the
        // callback stops updating state that is no longer read.
        awaitDispose { manager.unregisterNetworkCallback(callback) }
    }
}
