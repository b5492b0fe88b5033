package z3;

import com.google.accompanist.permissions.PermissionStatus;

public final class f_2 implements PermissionStatus {

    public f_2() {
    }

    /**
     * Shared instance; f_2 does not override equals, so comparisons are by identity.
     */
    public static final f_2 a = new f_2();

}
