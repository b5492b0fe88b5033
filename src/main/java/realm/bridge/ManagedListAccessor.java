/*
 * Indexed operations on a managed list backend: reads, lookup by element, and writes that replace,
 * insert or insert-all at a position. Each write carries a WritePolicy and a Map cache.
 */
package realm.bridge;

import api.WritePolicy;
import io.realm.kotlin.internal.interop.NativePointer;

import java.util.Collection;
import java.util.Map;

public interface ManagedListAccessor extends ManagedHandleHolder {
    Object get(int index);

    int indexOf(Object element);

    Object replaceElement(int index, Object newElement, WritePolicy updatePolicy, Map cache);

    void insertElementAt(int index, Object element, WritePolicy updatePolicy, Map cache);

    boolean insertAllElements(int index, Collection elements, WritePolicy updatePolicy, Map cache);

    boolean remove(Object element);

    boolean contains(Object element);

    NativePointer getNativePointer();
}
