package z3;

import androidx.compose.runtime.DisposableEffectResult;
import com.google.accompanist.permissions.MutablePermissionState;

/**
 * Compose calls dispose when this effect leaves composition; it only clears a's launcher.
 */
public final class b_2 implements DisposableEffectResult {

    public final MutablePermissionState a;

    public b_2(MutablePermissionState a) {
        this.a = a;
    }

    @Override
    public final void dispose() {
        a.setLauncher$permissions_release(null);
    }
}
