/*
 * Declares one operation that supplies a ReleasableHandle to its caller.
 */
package pool;

public interface HandleProvider {
    ReleasableHandle getHandle();
}
