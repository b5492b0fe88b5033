/*
 * Runs the app's startup in onCreate in a fixed order: consent request and ad SDK setup, then an
 * update check in lifecycleScope, then the downloader and the Compose content that uses it.
 */
package io.lorvobex.movies

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.ketch.Ketch
import io.lorvobex.movies.dataSource.statusUtils.RequestNotificationPermissionDialog
import io.lorvobex.movies.repository.ConsentController
import io.lorvobex.movies.utils.AppUpdateChecker
import io.lorvobex.movies.view.screens.home.MainScreen
import io.lorvobex.movies.view.screens.settings.dataStore
import kotlinx.coroutines.launch

/**
 * The launcher activity: asks for ad consent, checks for an app update, builds the downloader and
 * the settings store and shows [MainScreen].
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ConsentController(this).gatherConsent()
        MobileAds.initialize(this)
        // The check suspends until Play answers, so it runs in lifecycleScope instead of blocking
        // onCreate, and it is cancelled if the activity is destroyed first.
        lifecycleScope.launch { AppUpdateChecker(AppUpdateManagerFactory.create(this@MainActivity)).checkForUpdates(this@MainActivity) }
        val ketch = Ketch.builder().build(this)
        // The notification permission dialog is composed next to MainScreen, which receives the
        // Ketch instance built above and the settings DataStore.
        setContent {
            RequestNotificationPermissionDialog()
            MainScreen(ketch, dataStore)
        }
    }
}
