/*
 * Immutable pair holding an AppMeasurementDynamiteService and a connection object, both set once
 * in the constructor.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceBinding {
    public final com.google.android.gms.internal.measurement.b0 connection;
    public final AppMeasurementDynamiteService service;

    public ServiceBinding(AppMeasurementDynamiteService service, com.google.android.gms.internal.measurement.b0 connection) {
        this.service = service;
        this.connection = connection;
    }
}
