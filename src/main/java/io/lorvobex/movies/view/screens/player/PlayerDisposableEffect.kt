/*
 * Undoes the player screen's setup when its effect leaves composition. It stops the lifecycle
 * observer, releases any forced screen orientation and shows the system UI again.
 */
package io.lorvobex.movies.view.screens.player

import android.content.Context
import android.content.pm.ActivityInfo
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.lorvobex.movies.dataSource.statusUtils.findActivity
import io.lorvobex.movies.utils.SystemSettings

class PlayerDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val context: Context
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        // Unspecified lets the system choose orientation again; the ?. skips this when
        // findActivity returns null.
        context.findActivity()?.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        SystemSettings.showSystemUI(context.findActivity())
    }
}
