/*
 * Lets coroutines suspend until the layout node carrying this modifier is first globally
 * positioned. Only the first positioning callback resumes the stored waiter, and later callbacks
 * do nothing.
 */
package app.compose.scroll

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.OnGloballyPositionedModifier
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PositionAwaiter : OnGloballyPositionedModifier {
    private var positioned: Boolean = false
    private var continuation: Continuation<Unit>? = null

    suspend fun awaitPositioned() {
        // Once positioned, callers return at once without suspending.
        if (positioned) return

        // The newest waiter replaces the stored one; the replaced waiter is resumed after this one.
        val previous = continuation
        suspendCoroutine<Unit> { cont -> continuation = cont }
        previous?.resume(Unit)
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        if (!positioned) {
            positioned = true
            // A callback that arrives before any waiter finds no continuation and only sets the
            // flag.
            continuation?.resume(Unit)
            continuation = null
        }
    }
}
