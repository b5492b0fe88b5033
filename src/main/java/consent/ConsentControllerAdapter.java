package consent;

import X4.a_2;
import X4.b_2;
import X4.e_2;
import X4.f_2;
import X4.g_2;

import io.lorvobex.movies.repository.ConsentController;

/**
 * Bridges three callback interfaces to one ConsentController. Each method only forwards its
 * argument, together with the held controller.
 */
public final class ConsentControllerAdapter implements g_2, f_2, b_2 {
    public final ConsentController controller;

    public ConsentControllerAdapter(ConsentController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void b(a_2 form) {
        ConsentController.onFormLoaded(controller, form);
    }

    @Override
    public void a(e_2 error) {
        ConsentController.onLoadFailed(controller, error);
    }

    @Override
    public void u(e_2 error) {
        ConsentController.onFormDismissed(controller, error);
    }
}
