/*
 * Declares one accessor returning the ManagedObjectHandle an implementer holds.
 */
package realm.bridge;

public interface ManagedHandleHolder {
    ManagedObjectHandle getHandle();
}
