package app.core;

import com.google.android.gms.measurement.internal.zzkp;
import com.google.android.gms.measurement.internal.zzks;

/**
 * Runnable that calls zzks.L with the stored context and timestamp, then clears the event's e
 * field and passes null to I.
 */
public final class ResetConnectionTask implements Runnable {
    public final zzkp context;
    public final long timestamp;
    public final zzks event;

    public ResetConnectionTask(zzks event, zzkp context, long timestamp) {
        this.context = context;
        this.timestamp = timestamp;
        this.event = event;
    }

    @Override
    public final void run() {
        zzks.L(this.event, this.context, false, this.timestamp);
        zzks event1 = this.event;
        // The clearing steps run only after L returns, so L still sees the previous value of e.
        event1.e = null;
        event1.q().I(null);
    }
}
