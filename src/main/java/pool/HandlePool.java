/*
 * Builds Serializer handles, each backed by a new BoundedPool of the given size, all sharing one
 * static IndexedAction.
 */
package pool;

import app.core.Serializer;
import lambdas.IndexedAction;
import pools.BoundedPool;

public abstract class HandlePool {
    public static final IndexedAction pool = new IndexedAction(26);

    public static Serializer createHandle(int max, ValueProvider provider) {
        BoundedPool ds = new BoundedPool(max);
        return new Serializer(ds, provider, pool);
    }
}
