/*
 * Declares a single flush operation.
 */
package realm.bridge;

public interface Flushable {
    void flush();
}
