/*
 * Task listener for the update check whose single target field must suit the callback it is
 * registered for. onFailure casts the target to AppUpdateChecker and onSuccess casts it to
 * UpdateCheckContinuation, so one instance can serve only one role.
 */
package io.lorvobex.movies.utils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class UpdateTaskListener implements OnSuccessListener, OnFailureListener {
    public final Object target;

    public UpdateTaskListener(Object obj) {
        this.target = obj;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception it) {
        AppUpdateChecker$checkForUpdates$2.reportFailure((AppUpdateChecker) this.target, it);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        AppUpdateChecker$checkForUpdates$2.forwardResult((UpdateCheckContinuation) this.target, obj);
    }
}
