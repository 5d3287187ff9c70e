/*
 * When run, stores the value of the static zzks.y, applied to the held service, into that
 * service's field e.
 */
package app.core;

import com.google.android.gms.measurement.internal.zzks;

public final class ServiceFieldRefresher implements Runnable {
    public final zzks measurementService;

    public ServiceFieldRefresher(zzks measurementService) {
        this.measurementService = measurementService;
    }

    @Override
    public final void run() {
        zzks measurementService = this.measurementService;
        measurementService.e = zzks.y(measurementService);
    }
}
