/*
 * Holds a volatile released flag; once it is set, checkNotReleased throws IllegalStateException.
 */
package pool;

public final class ReleasableHandle {
    public volatile boolean released;

    public final void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("Already released");
        }
    }
}
