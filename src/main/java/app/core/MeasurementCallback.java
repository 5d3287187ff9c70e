/*
 * Scheduled task that, when executed, passes its stored zzkx instance to the static zzkx.n0.
 */
package app.core;

import com.google.android.gms.measurement.internal.zzkx;

public final class MeasurementCallback extends ScheduledTask {
    public final zzkx service;

    public MeasurementCallback(zzkx zzkxVar, MeasurementScope scope) {
        super(scope);
        this.service = zzkxVar;
    }

    @Override
    public final void execute() {
        zzkx.n0(this.service);
    }
}
