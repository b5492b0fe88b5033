package app.compose.scroll

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.gestures.ScrollableState

class ScrollDeltaHandler(
    private val vertical: Boolean,
    private val scope: CoroutineScope,
    private val scrollState: ScrollableState,
): (Float, Float) -> Boolean {
    override fun invoke(x: Float, y: Float): Boolean {
        // Only one axis is forwarded: y when vertical is set, otherwise x.
        val value = if (vertical) y else x
        scope.launch {
            AnimateScrollByAction(scrollState, value).invoke(this)
        }

        // Returns true as soon as the animation is launched, before it runs or finishes.
        return true
    }
}
