/*
 * A PermissionStatus value for a denied permission that carries whether a rationale should be
 * shown; equality, hash and text depend only on that flag, so two instances with the same flag
 * compare equal.
 */
package permissions;

import com.google.accompanist.permissions.PermissionStatus;

public final class PermissionDenied implements PermissionStatus {

    public final boolean shouldShowRationale;

    public PermissionDenied(boolean shouldShowRationale) {
        this.shouldShowRationale = shouldShowRationale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PermissionDenied)) {
            return false;
        } else {
            PermissionDenied that = (PermissionDenied) other;
            return this.shouldShowRationale == that.shouldShowRationale;
        }
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.shouldShowRationale);
    }

    @Override
    public final String toString() {
        // Prints as Denied(shouldShowRationale=true), without the Permission prefix of the class
        // name.
        return "Denied(shouldShowRationale=" + this.shouldShowRationale + ')';
    }
}
