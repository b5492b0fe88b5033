package permissions;

import com.google.accompanist.permissions.PermissionStatus;

public final class Granted implements PermissionStatus {

    public Granted() {
    }

    /**
     * Shared instance; Granted does not override equals, so comparisons are by identity.
     */
    public static final Granted INSTANCE = new Granted();

}
