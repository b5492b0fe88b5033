package permissions;

import com.google.accompanist.permissions.PermissionStatus;

/**
 * Stateless granted status; compare against INSTANCE.
 */
public final class PermissionGranted implements PermissionStatus {

    /**
     * The public constructor still allows other instances, and they are never equal to INSTANCE.
     */
    public PermissionGranted() {
    }

    /**
     * Shared instance; PermissionGranted does not override equals, so comparisons are by identity.
     */
    public static final PermissionGranted INSTANCE = new PermissionGranted();

}
