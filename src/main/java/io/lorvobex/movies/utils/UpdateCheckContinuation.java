/*
 * Function1 that receives an AppUpdateInfo and passes it, with the stored continuation, Activity
 * and AppUpdateChecker, to handleAppUpdateInfo. UpdateTaskListener's success path casts its target
 * to this class and forwards the task result to it.
 */
package io.lorvobex.movies.utils;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import appupdate.CheckUpdatesContinuation;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

public final class UpdateCheckContinuation implements Function1 {
    public final CheckUpdatesContinuation continuation;
    public final Activity activity;
    public final AppUpdateChecker checker;

    public UpdateCheckContinuation(CheckUpdatesContinuation checkUpdatesContinuation, Activity activity, AppUpdateChecker appUpdateChecker) {
        this.continuation = checkUpdatesContinuation;
        this.activity = activity;
        this.checker = appUpdateChecker;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A result that is not an AppUpdateInfo throws ClassCastException here.
        return AppUpdateChecker$checkForUpdates$2.handleAppUpdateInfo(this.continuation, this.activity, this.checker, (AppUpdateInfo) obj);
    }
}
