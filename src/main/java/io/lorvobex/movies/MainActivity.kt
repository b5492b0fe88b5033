package io.lorvobex.movies

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.ketch.Ketch
import io.lorvobex.movies.dataSource.statusUtils.RequestNotificationPermissionDialog
import io.lorvobex.movies.view.screens.home.MainScreen
import io.lorvobex.movies.view.screens.settings.dataStore

/** The launcher activity: builds the downloader and the settings store and shows [MainScreen]. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ketch = Ketch.builder().build(this)
        setContent {
            RequestNotificationPermissionDialog()
            MainScreen(ketch, dataStore)
        }
    }
}
