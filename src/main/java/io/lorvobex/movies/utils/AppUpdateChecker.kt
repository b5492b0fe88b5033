package io.lorvobex.movies.utils

import android.app.Activity
import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * In-app update through Play: [checkForUpdates] asks for the update info and, when an immediate
 * update is available, starts the update flow on [activity]. A failed request is only logged.
 * Build it with `AppUpdateManagerFactory.create(context)`.
 */
class AppUpdateChecker(private val appUpdateManager: AppUpdateManager) {

    /**
     * The coroutine resumes on either listener. If the caller was cancelled first, that later
     * resume is ignored.
     */
    suspend fun checkForUpdates(activity: Activity) = suspendCancellableCoroutine { cont ->
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info -> handleAppUpdateInfo(cont, activity, info) }
            .addOnFailureListener { e ->
                reportFailure(e)
                cont.resume(Unit)
            }
    }

    private fun handleAppUpdateInfo(cont: Continuation<Unit>, activity: Activity, info: AppUpdateInfo) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            // Starting the flow is not awaited; the check resumes right after asking for it.
            appUpdateManager.startUpdateFlow(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
        }
        // Resumes whether or not an update was started, so the caller never waits on the update
        // itself.
        cont.resume(Unit)
    }

    private fun reportFailure(e: Exception) {
        Log.e("AppUpdateChecker", "Update check failed", e)
    }
}
