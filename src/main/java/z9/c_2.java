package z9;

import kotlinx.coroutines.DisposableHandle;

public final class c_2 implements DisposableHandle {
    public final d_2 x;
    public final Runnable y;

    public c_2(d_2 x, Runnable y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final void dispose() {
        // Cancels y through x.x; dispose never runs y itself.
        x.x.removeCallbacks(y);
    }
}
