/*
 * Operations a managed map backend provides over a native handle: a value converter, size and
 * modification count, key and value membership, indexed entry reads as Pairs, and raw value or
 * element reads by native pointer and index. Put, putAll, upsert and insert take a WritePolicy and
 * a Map cache, while find, replace and remove work by key alone.
 */
package realm.bridge;

import api.WritePolicy;
import io.realm.kotlin.internal.interop.NativePointer;
import kotlin.Pair;

import java.util.Map;

public interface RealmManagedMap extends ManagedHandleHolder {
    // Property getters
    ValueConverter getConverter();

    NativePointer getNativePointer();

    // Collection operations
    void clear();

    int getSize();

    boolean containsKey(Object key);

    boolean containsValue(Object value);

    Pair getEntryAt(int index);

    Object getNativeValue(NativePointer handle, int index);

    Object getNativeElement(NativePointer handle, int index);

    int getModCount();

    void setCapacity(int capacity);

    // Map operations
    Object get(Object key);

    Object putValue(Object key, Object value, WritePolicy updatePolicy, Map cache);

    void putAll(Map from, WritePolicy updatePolicy, Map cache);

    Object remove(Object key);

    // Entry operations
    Pair findEntry(Object key);

    boolean replaceEntry(Object key, Object value);

    Pair upsertEntry(Object key, Object value, WritePolicy updatePolicy, Map cache);

    Pair removeEntry(Object key);

    Pair insertEntry(Object key, Object value, WritePolicy updatePolicy, Map cache);
}
