package z3;

import com.google.accompanist.permissions.PermissionStatus;

public final class e_2 implements PermissionStatus {

    public final boolean a;

    public e_2(boolean a) {
        this.a = a;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof e_2)) {
            return false;
        } else {
            e_2 that = (e_2) other;
            return this.a == that.a;
        }
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.a);
    }

    @Override
    public final String toString() {
        // The flag is printed under the label shouldShowRationale.
        return "Denied(shouldShowRationale=" + this.a + ')';
    }
}
