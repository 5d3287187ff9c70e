/*
 * Defers one call until a thread runs it. The constructor captures a service and a Bundle, and run
 * later passes both to the static zziv.L0.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zziv;

public final class MeasurementBundleTask implements Runnable {
    public final Bundle params;
    public final zziv measurementService;

    public MeasurementBundleTask(zziv measurementService, Bundle params) {
        this.params = params;
        this.measurementService = measurementService;
    }

    @Override
    public final void run() {
        zziv measurementService = this.measurementService;
        Bundle data = params;
        // The Bundle is passed as held, so changes made to it after construction are seen when
        // this runs.
        zziv.L0(measurementService, data);
    }
}
