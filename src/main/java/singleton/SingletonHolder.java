/*
 * Holds one eagerly created SingletonHolder instance in a static field.
 */
package singleton;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
