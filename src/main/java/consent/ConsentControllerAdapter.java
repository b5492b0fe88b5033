/*
 * Bridges User Messaging Platform consent-form callbacks to a ConsentController. One adapter
 * object serves as the load-success, load-failure and form-dismissed listener. Each callback
 * forwards its argument, together with the wrapped controller, to a matching static method on
 * ConsentController.
 */
package consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentForm.OnConsentFormDismissedListener;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener;
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadSuccessListener;

import io.lorvobex.movies.repository.ConsentController;

public final class ConsentControllerAdapter implements OnConsentFormLoadSuccessListener, OnConsentFormLoadFailureListener, OnConsentFormDismissedListener {
    /**
     * Target for all three callbacks, fixed at construction.
     */
    public final ConsentController controller;

    public ConsentControllerAdapter(ConsentController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm form) {
        ConsentController.onFormLoaded(controller, form);
    }

    @Override
    public void onConsentFormLoadFailure(FormError error) {
        ConsentController.onLoadFailed(controller, error);
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        // The error is null when the form closed without an error.
        ConsentController.onFormDismissed(controller, error);
    }
}
