/*
 * Runs the UMP consent flow through a ConsentControllerAdapter built from the controller, which
 * acts as the SDK's listener for load success, load failure and dismissal; the @JvmStatic
 * companion methods take the controller as an explicit argument so Java code can call them.
 */
package io.lorvobex.movies.repository

import android.app.Activity
import android.util.Log
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import consent.ConsentControllerAdapter

/**
 * GDPR consent through UMP: [gatherConsent] updates the consent status and, when a form exists,
 * loads it; the form is shown while consent is required and loaded again after it is dismissed.
 */
class ConsentController(private val activity: Activity) {
    private val consentInformation = UserMessagingPlatform.getConsentInformation(activity)

    fun gatherConsent() {
        // Each call asks for an update; a form is loaded only when UMP reports one is available,
        // and a failed update is only logged, with no retry.
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            { if (consentInformation.isConsentFormAvailable) loadForm() },
            { error -> Log.w(TAG, "Consent update failed: ${error.message}") }
        )
    }

    private fun loadForm() {
        // The same adapter is passed twice because loadConsentForm takes separate success and
        // failure listeners.
        val adapter = ConsentControllerAdapter(this)
        UserMessagingPlatform.loadConsentForm(activity, adapter, adapter)
    }

    companion object {
        private const val TAG = "ConsentController"

        @JvmStatic
        fun onFormLoaded(controller: ConsentController, form: ConsentForm) {
            // A loaded form is shown only while the status is REQUIRED; in any other status
            // nothing happens.
            if (controller.consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                form.show(controller.activity, ConsentControllerAdapter(controller))
            }
        }

        @JvmStatic
        fun onLoadFailed(controller: ConsentController, error: FormError) {
            Log.w(TAG, "Consent form failed to load: ${error.message}")
        }

        /**
         * Each dismissal loads a new form, and that load checks REQUIRED again, so the form
         * returns until consent is no longer required; the error is ignored.
         */
        @JvmStatic
        fun onFormDismissed(controller: ConsentController, error: FormError?) = controller.loadForm()
    }
}
