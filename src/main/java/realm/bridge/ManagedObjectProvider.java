/*
 * Version holder that also exposes a ManagedObjectHandle.
 */
package realm.bridge;

import api.VersionHolder;

public interface ManagedObjectProvider extends VersionHolder {
    ManagedObjectHandle getHandle();
}
