/*
 * Sets up process-wide state once per process in Application.onCreate: dependency injection, a
 * default handler for uncaught exceptions, and a notification channel.
 */
package io.lorvobex.movies

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.util.Log
import io.lorvobex.movies.utils.getAppVersion
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/** Starts Koin with [appModule], reports uncaught exceptions in [CrashActivity] and creates the push channel. */
class MoviesApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Koin starts before any activity is created, so components that resolve dependencies from
        // appModule find them ready.
        startKoin {
            androidContext(this@MoviesApplication)
            modules(appModule)
        }
        // This replaces the default handler for every thread and does not call the previous
        // handler.
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            Log.e("CRASH", "Uncaught exception in ${thread.name}", throwable)
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the Application context,
            // and CLEAR_TASK drops the activities that were open; the report details travel as
            // string extras.
            startActivity(
                Intent(this, CrashActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("stackTrace", Log.getStackTraceString(throwable))
                    .putExtra("threadName", thread.name)
                    .putExtra("appVersion", getAppVersion(this))
                    .putExtra("androidVersion", "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
                    .putExtra("deviceModel", "${Build.MANUFACTURER} ${Build.MODEL}")
            )
            // The process is ended right after the crash screen is requested, since the failed
            // thread cannot go on.
            android.os.Process.killProcess(android.os.Process.myPid())
        }
        // Creating a channel with an id that already exists does not add a second one, so
        // repeating this on each launch is harmless.
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel("MY_CHANNEL_ID", "Notifications", NotificationManager.IMPORTANCE_DEFAULT)
        )
    }
}
