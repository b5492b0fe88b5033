/*
 * Reads the element at an index through the managed map, chosen by kind. Kind 0 casts the wrapped
 * collection to ValueCollection and asks the map for a native value. Any other kind casts it to
 * ElementCollection and asks for a native element.
 */
package realm.bridge;

import io.realm.kotlin.internal.interop.NativePointer;

import java.util.AbstractCollection;

public final class CollectionElementAccessor extends IndexedMapAccess {
    public final int kind;
    public final AbstractCollection collection;

    public CollectionElementAccessor(AbstractCollection<?> abstractCollection, RealmManagedMap realmManagedMap, int i) {
        super(realmManagedMap);
        // The kind must match the collection's real type, or the cast in getAt throws
        // ClassCastException.
        this.kind = i;
        this.collection = abstractCollection;
    }

    @Override
    public final Object getAt(int index) {
        switch (this.kind) {
            case 0 :
                NativePointer pointer = ((ValueCollection) collection).nativePointer;

                var result = this.map.getNativeValue(pointer, index);

                return result;
            default:
                return this.map.getNativeElement(((ElementCollection) collection).nativePointer, index);
        }
    }
}
