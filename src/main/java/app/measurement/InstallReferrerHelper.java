/*
 * Helper bound to a measurement controller that stores an install referrer, reports whether a
 * stored one exists or has expired, and decides by mode whether referrer support is available.
 * storeReferrer builds a URI string from the origin and params and saves it together with the
 * current time, and hasReferrerTimestamp and isReferrerExpired read that timestamp back. In mode 0
 * the support check compares the installed Play Store version against a minimum. In other modes
 * the answer depends on an empty app id and the logger level.
 */
package app.measurement;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.pm.PackageManagerWrapper;
import app.wrappers.PackageWrappers;

public final class InstallReferrerHelper {

	public final int mode;
	public MeasurementController owner;

	/**
	 * Mode 1 with no owner; owner must be assigned before any method runs, since each one
	 * dereferences it.
	 */
	public InstallReferrerHelper() {
		this.mode = 1;
	}

	public InstallReferrerHelper(MeasurementController owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	public void storeReferrer(String referrerOrigin, Bundle referrerParams) {
		MeasurementController svc = this.owner;
		// Must run on the dispatcher's thread, and returns early without storing when the
		// controller is disabled.
		MeasurementController.ensureInitialized(svc.taskDispatcher);
		svc.taskDispatcher.assertOnThread();
		if (svc.isDisabled()) {
			return;
		}
		String referrer;
		// Empty params store nothing. Otherwise the origin becomes the path, e.g. origin "" with
		// params {a=b} yields "auto?a=b".
		if (referrerParams.isEmpty()) {
			referrer = null;
		} else {
			String origin = referrerOrigin.isEmpty() ? "auto" : referrerOrigin;
			android.net.Uri.Builder uriBuilder = new android.net.Uri.Builder();
			uriBuilder.path(origin);
			for (String key : referrerParams.keySet()) {
				uriBuilder.appendQueryParameter(key, referrerParams.getString(key));
			}
			referrer = uriBuilder.build().toString();
		}
		// Also true when referrer is null, the empty-params case.
		if (TextUtils.isEmpty(referrer)) {
			return;
		}
		MeasurementStorage store = svc.storage;
		MeasurementController.checkInitialized(store);
		store.referrerStore.set(referrer);
		MeasurementController.checkInitialized(store);
		// The timestamp comes from System.currentTimeMillis directly; clock.getClass() throws if
		// clock is null.
		svc.clock.getClass();
		long timeMillis = System.currentTimeMillis();
		// This is the value hasReferrerTimestamp and isReferrerExpired read.
		store.referrerTimestamp.set(timeMillis);
	}

	public boolean checkReferrerSupport() {
		switch (this.mode) {
			case 0:
				MeasurementController svc = this.owner;
				boolean supported = false;
				try {
					PackageManagerWrapper packageManager = PackageWrappers.packageManager(svc.context);
					// A null wrapper is logged and leaves supported false.
					if (packageManager == null) {
						MeasurementLogger logger = svc.logger;
						MeasurementController.ensureInitialized(logger);
						logger.info.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
					} else {
						PackageInfo storeInfo = packageManager.getPackageInfo(128, "com.android.vending");
						int storeVersion = storeInfo.versionCode;
						// lowest Play Store version accepted by this check
						if (storeVersion >= 80837300)
							supported = true;
					}
				} catch (Exception e) {
					MeasurementLogger logger = svc.logger;
					MeasurementController.ensureInitialized(logger);
					logger.info.log(e, "Failed to retrieve Play Store version for Install Referrer");
				}
				return supported;
			default:
				// Returns true only when appId is empty and level 3 is loggable; every other case
				// returns false.
				if (TextUtils.isEmpty(this.owner.appId)) {
					MeasurementLogger logger = this.owner.logger;
					MeasurementController.ensureInitialized(logger);
					if (logger.isLoggable(3)) {
						return true;
					}
				}

				return false;
		}
	}

	public boolean hasReferrerTimestamp() {
		MeasurementController svc = this.owner;
		MeasurementStorage store = svc.storage;
		MeasurementController.checkInitialized(store);
		// A zero or negative timestamp counts as no stored referrer.
		return store.referrerTimestamp.get() > 0L;
	}

	public boolean isReferrerExpired() {
		if (!hasReferrerTimestamp()) {
			return false;
		}
		MeasurementController svc = this.owner;
		svc.clock.getClass();
		long now = System.currentTimeMillis();
		MeasurementStorage store = svc.storage;
		MeasurementController.checkInitialized(store);
		// Elapsed milliseconds since storing, e.g. stored at 1000, now 6000 and expiry 4000 gives
		// 5000 > 4000, so expired; an elapsed time equal to expiry is not expired.
		long ts = now - store.referrerTimestamp.get();
		MeasurementConfig config = svc.config;
		long expiry = config.getLongParam(null,
						ConfigFlags.REFERRER_EXPIRY);
		return ts > expiry;
	}

	/**
	 * Mode 0, which routes checkReferrerSupport to the Play Store version check.
	 */
	public InstallReferrerHelper(ReferrerHost owner) {
		this.mode = 0;
		this.owner = owner.controller;
	}

}
