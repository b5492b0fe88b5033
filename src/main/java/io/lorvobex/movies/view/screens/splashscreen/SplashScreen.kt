/*
 * Shows a splash screen while it fetches a maintenance flag over HTTP once, then navigates to
 * DammyRoute if maintenance is on or to "home" otherwise. The fetch runs in a LaunchedEffect keyed
 * on Unit, so it starts on first composition and is cancelled if the screen leaves composition.
 * The callback stores the status and then navigates.
 */
package io.lorvobex.movies.view.screens.splashscreen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import androidx.navigation.NavController

import com.google.gson.Gson

import io.lorvobex.movies.dataSource.statusUtils.state.MaintenanceStatus
import io.lorvobex.movies.utils.AppSettings
import io.lorvobex.movies.view.navigation.DammyRoute
import io.lorvobex.movies.view.screens.extras.SplashScreenUi
import io.lorvobex.movies.view.theme.LorvobexMoviesTheme

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun SplashScreen(navController: NavController) {
    var maintenanceStatus by remember { mutableStateOf<MaintenanceStatus?>(null) }

    LaunchedEffect(Unit) {
        fetchMaintenanceStatus { status ->
            maintenanceStatus = status
            if (status.maintenance) {
                navController.navigate(DammyRoute) {
                    // Popping up to the start destination inclusively removes the splash entry, so
                    // Back does not return to it.
                    popUpTo(navController.graph.startDestinationId) { inclusive = true }
                }
            } else {
                navController.navigate("home") {
                    popUpTo(navController.graph.startDestinationId) { inclusive = true }
                }
            }
        }
    }

    LorvobexMoviesTheme{
        Surface(
            modifier = Modifier.fillMaxSize()
        ) {
            // Once a status is set, the Surface draws nothing until the navigation replaces the
            // screen.
            if (maintenanceStatus == null) {
                SplashScreenUi()
            }
        }
    }
}

/**
 * The callback is called exactly once: with the parsed status, or with maintenance = false if any
 * step of the request throws. A cancelled fetch calls it not at all.
 */
suspend fun fetchMaintenanceStatus(setMaintenanceStatus: (MaintenanceStatus) -> Unit) {
    // A new client is created on each call and closed in the finally block, whether the request
    // succeeds, fails or is cancelled.
    val client = HttpClient(CIO)

    val result = try {
        val response: HttpResponse = client.get(AppSettings["status.url"])
        val jsonString = withContext(Dispatchers.IO) { response.bodyAsText() }
        val json = Gson()

        json.fromJson(jsonString, MaintenanceStatus::class.java)
    } catch (e: Exception) {
        // CancellationException is an Exception, so without this rethrow the catch would turn
        // cancellation into a "not in maintenance" result.
        if (e is CancellationException) throw e
        // Any failure is treated as "not in maintenance"
        MaintenanceStatus(maintenance = false)
    } finally {
        client.close()
    }
    // This runs after the finally block has closed the client, outside the IO context.
    setMaintenanceStatus(result)
}
