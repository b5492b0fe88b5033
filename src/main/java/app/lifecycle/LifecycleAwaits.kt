/*
 * Lets a coroutine wait for a Lifecycle to be at least STARTED. It returns at once when the
 * lifecycle is already there. Otherwise it suspends with a StartedObserver that holds the
 * continuation, and it removes that observer in finally however the wait ends.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.suspendCancellableCoroutine

object LifecycleAwaits {

    suspend fun awaitStarted(lifecycle: Lifecycle) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }

        var observer: LifecycleObserver? = null
        try {
            suspendCancellableCoroutine { continuation ->
                val localObserver = StartedObserver(continuation)
                observer = localObserver
                lifecycle.addObserver(localObserver)
            }
        } finally {
            observer?.let(lifecycle::removeObserver)
        }
    }
}
