/*
 * Holds a Runnable together with the context whose x field removes it, so disposing the handle
 * withdraws that Runnable through removeCallbacks; both fields are final and set only by the
 * constructor.
 */
package coroutines.android;

import kotlinx.coroutines.DisposableHandle;

public final class RemoveCallbacksHandle implements DisposableHandle {
    public final d_2 context;
    public final Runnable block;

    public RemoveCallbacksHandle(d_2 context, Runnable block) {
        this.context = context;
        this.block = block;
    }

    @Override
    public final void dispose() {
        // Cancels block through context.x; dispose never runs block itself.
        context.x.removeCallbacks(block);
    }
}
