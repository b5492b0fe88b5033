package permissions;

import androidx.compose.runtime.DisposableEffectResult;
import com.google.accompanist.permissions.MutablePermissionState;

/**
 * Compose calls dispose when this effect leaves composition; it only clears permissionState's launcher.
 */
public final class PermissionLauncherDisposer implements DisposableEffectResult {

    /**
     * The state whose launcher dispose clears.
     */
    public final MutablePermissionState permissionState;

    public PermissionLauncherDisposer(MutablePermissionState permissionState) {
        this.permissionState = permissionState;
    }

    @Override
    public final void dispose() {
        // Null leaves the state without a launcher until a new one is set, so it keeps no
        // reference to the disposed one.
        permissionState.setLauncher$permissions_release(null);
    }
}
