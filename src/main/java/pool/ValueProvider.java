/*
 * Declares a single no-argument supplier of an arbitrary object value.
 */
package pool;

public interface ValueProvider {
    Object provide();
}
