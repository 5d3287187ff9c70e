/*
 * Runnable that, when run, passes its two stored strings to b() on zzcdi.G(owner). It does nothing
 * if that lookup returns null.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcdi;

public final class DeliverTask implements Runnable {

    public final String firstArg;

    public final String secondArg;

    public final zzcdi owner;

    public DeliverTask(zzcdi zzcdi, String str, String str2) {
        this.firstArg = str;
        this.secondArg = str2;
        this.owner = zzcdi;
    }

    @Override
    public final void run() {
        // G is called once for the null check and again for the call, so the null check guards
        // only the first lookup.
        if (zzcdi.G(this.owner) != null) {
            zzcdi.G(this.owner).b(this.firstArg, this.secondArg);
        }
    }
}
