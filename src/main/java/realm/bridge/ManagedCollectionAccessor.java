/*
 * Operations a managed collection backend offers on top of its handle: membership, removal,
 * indexed reads, a modification count and capacity setting. The add, insert, add-all and
 * retain-all writes each take a WritePolicy and a Map cache.
 */
package realm.bridge;

import api.WritePolicy;
import io.realm.kotlin.internal.interop.NativePointer;

import java.util.Collection;
import java.util.Map;

public interface ManagedCollectionAccessor extends ManagedHandleHolder {
    void clear();

    boolean contains(Object element);

    boolean remove(Object element);

    boolean removeAll(Collection collection);

    boolean addElement(Object value, WritePolicy updatePolicy, Map cache);

    boolean insertElement(Object value, WritePolicy updatePolicy, Map cache);

    boolean addAllElements(Collection elements, WritePolicy updatePolicy, Map cache);

    boolean retainAllElements(Collection collection, WritePolicy updatePolicy, Map cache);

    Object get(int index);

    int getModCount();

    NativePointer getNativePointer();

    void setCapacity(int capacity);
}
