/*
 * Adds a managed object's native pointer, class kind, property info, linked collection and
 * invalidation to the frozen and closed state queries.
 */
package realm.bridge;

import io.realm.kotlin.internal.interop.NativePointer;
import props.PropertyInfo;
import schema.ClassKind;

public interface ManagedObjectHandle extends ManagedStateHandle {
    NativePointer getNativePointer();

    ClassKind getClassKind();

    PropertyInfo getPropertyInfo();

    void invalidate();

    LinkedCollection getLinkedCollection();
}
