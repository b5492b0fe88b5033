package io.lorvobex.movies.utils

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Shows or hides the status and navigation bars of an activity's window (full-screen playback);
 * a null activity is ignored.
 */
object SystemSettings {
    fun hideSystemUI(activity: Activity?) {
        // A null activity, or one with no window, returns without touching the bars.
        val window = activity?.window ?: return
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // The bars come back for a moment on a swipe from the edge, then hide again.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            // systemBars() covers the status bar and the navigation bar, so both hide in one call.
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    fun showSystemUI(activity: Activity?) {
        val window = activity?.window ?: return
        // This only shows the bars again. It sets no swipe behaviour of its own.
        WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
    }
}
