/*
 * Holds a scrollable state and a fixed delta so the delta can later be applied as one animated
 * scroll.
 */
package app.compose.scroll

import androidx.compose.foundation.gestures.animateScrollBy
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.gestures.ScrollableState

class AnimateScrollByAction(private val scrollState: ScrollableState, private val delta: Float) {
    suspend operator fun invoke(scope: CoroutineScope) {
        scrollState.animateScrollBy(delta)
    }
}
