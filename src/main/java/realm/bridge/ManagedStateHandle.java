/*
 * Version holder that reports whether it is frozen or closed.
 */
package realm.bridge;

import api.VersionHolder;

public interface ManagedStateHandle extends VersionHolder {
    boolean isFrozen();
    boolean isClosed();
}
