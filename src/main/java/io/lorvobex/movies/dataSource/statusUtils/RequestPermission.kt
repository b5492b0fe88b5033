/*
 * Drives the POST_NOTIFICATIONS runtime permission request from Compose using Accompanist's
 * PermissionState. RequestNotificationPermissionDialog reads the current status on each
 * composition and either shows NotificationPermissionRationaleDialog or launches the request once
 * when it enters composition. The rationale dialog's confirm button re-launches the request, and
 * the caller here wires dismissal to do the same.
 */
package io.lorvobex.movies.dataSource.statusUtils

import android.Manifest
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import io.lorvobex.movies.R

/**
 * Explains why the permission is needed; confirming or dismissing the dialog requests it again.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun NotificationPermissionRationaleDialog(
    permissionState: PermissionState,
    onDismissRequest: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            Button(onClick = { permissionState.launchPermissionRequest() }) {
                // The dialog does not close itself; it stays visible only while the caller's
                // status still calls for a rationale.
                Text(text = stringResource(id = R.string.ok_alright))
            }
        },
        title = {
            Text(text = stringResource(id = R.string.permission_request))
        },
        text = {
            Text(text = stringResource(id = R.string.why_do_we_need_permission))
        },
    )
}

/**
 * Requests the notification permission right away, or shows the rationale dialog first
 * when the system asks for one.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun RequestNotificationPermissionDialog() {
    val permissionState = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)

    // Granted yields false, so the else branch also launches a request when the permission is
    // already held.
    val showRationale = when (val status = permissionState.status) {
        PermissionStatus.Granted -> false
        is PermissionStatus.Denied -> status.shouldShowRationale
    }

    if (showRationale) {
        NotificationPermissionRationaleDialog(
            permissionState,
            { permissionState.launchPermissionRequest() }
        )
    } else {
        // Keyed on Unit, the request fires once per entry into composition rather than on every
        // recomposition; if the status later calls for a rationale, the dialog replaces this
        // branch.
        LaunchedEffect(Unit) {
            permissionState.launchPermissionRequest()
        }
    }
}
