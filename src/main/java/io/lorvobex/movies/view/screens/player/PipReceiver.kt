/*
 * Handles broadcasts whose action is ACTION_PLAY_PAUSE by toggling playback on the
 * VideoPlayerViewModel obtained for the application.
 */
package io.lorvobex.movies.view.screens.player

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.lorvobex.movies.viewmodel.VideoPlayerViewModel

class PipReceiver: BroadcastReceiver() {
    companion object{
        /**
         * onReceive matches this string exactly; intents with any other action, or none, do
         * nothing.
         */
        const val ACTION_PLAY_PAUSE = "ACTION_PLAY_PAUSE"
    }
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_PLAY_PAUSE -> {
                // Get the shared player view model
                val app = context.applicationContext as Application
                val viewModel = VideoPlayerViewModel.getInstance(app)
                viewModel.togglePlayPause()
            }
        }
    }
    }
