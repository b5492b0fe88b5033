/*
 * State handle that can also return its underlying managed object handle.
 */
package realm.bridge;

public interface ManagedObjectReference extends ManagedStateHandle {
    ManagedObjectHandle getObjectHandle();
}
