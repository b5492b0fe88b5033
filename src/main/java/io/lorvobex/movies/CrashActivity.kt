/*
 * Shows a full-screen crash report built from string extras on the launching intent: stack trace,
 * thread name, app version, Android version and device model. The timestamp is not read from the
 * intent; it is the moment this activity is created.
 */
package io.lorvobex.movies

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier

import io.lorvobex.movies.view.screens.error.CrashScreen
import io.lorvobex.movies.view.theme.LorvobexMoviesTheme

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CrashActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Extract Crash Report
        val stackTrace = intent.getStringExtra("stackTrace")
        val threadName = intent.getStringExtra("threadName")
        val appVersion = intent.getStringExtra("appVersion")
        val androidVersion = intent.getStringExtra("androidVersion")
        val deviceModel = intent.getStringExtra("deviceModel")
        // The pattern gives weekday, month, day, 24-hour time, zone name and year, with names in
        // the device's default locale.
        val timestamp = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.getDefault()).format(Date())
        setContent {
            LorvobexMoviesTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // CrashScreen takes non-null strings, so any extra the intent lacks is shown
                    // as an empty string.
                    CrashScreen(
                        stackTrace = stackTrace ?: "",
                        threadName =  threadName ?: "",
                        appVersion =  appVersion ?: "",
                        androidVersion =  androidVersion ?: "",
                        deviceModel =  deviceModel ?: "",
                        timestamp =  timestamp
                    )
                }
            }
        }
    }
}
