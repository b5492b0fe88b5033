/*
 * A DisposableEffectResult whose dispose does nothing, for effects needing no cleanup.
 */
package io.lorvobex.movies.view.screens.player

import androidx.compose.runtime.DisposableEffectResult

class EmptyDisposableEffect : DisposableEffectResult {
    override fun dispose() {

    }
}
