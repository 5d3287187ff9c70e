package app.core;

import com.google.android.gms.internal.ads.zzazr;

/**
 * Runnable that hands its zzazr instance to zzazr.b.
 */
public final class AdsTaskRunnable implements Runnable {
    public final zzazr task;

    public AdsTaskRunnable(zzazr task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Calls zzazr.b with the held instance when run.
        zzazr.b(this.task);
    }
}
