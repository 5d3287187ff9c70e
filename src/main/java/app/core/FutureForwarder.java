/*
 * Passes the outcome of a future to a completer when run. A failure goes to completer.b and a
 * successful value goes to completer.a, and each run reports exactly one of them.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfxy;
import com.google.android.gms.internal.ads.zzfxz;
import com.google.android.gms.internal.ads.zzgfp;
import com.google.android.gms.internal.ads.zzgft;
import com.google.android.gms.internal.ads.zzggw;
import com.google.android.gms.internal.ads.zzggx;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureForwarder implements Runnable {
    public final zzgfp completer;
    public final Future future;

    public FutureForwarder(Future future, zzgfp completer) {
        this.future = future;
        this.completer = completer;
    }

    @Override
    public final void run() {
        Future future = this.future;
        // For a zzggw future, a non-null failure from zzggx.a is forwarded first, and the result
        // is never fetched.
        if (future instanceof zzggw) {
            Throwable failure = zzggx.a((zzggw) future);
            if (failure != null) {
                this.completer.b(failure);
                return;
            }
        }
        Object result;
        try {
            result = zzgft.p(this.future);
        } catch (ExecutionException e) {
            this.completer.b(e.getCause());
            return;
        } catch (Throwable th) {
            this.completer.b(th);
            return;
        }
        // Reached only when zzgft.p returned without throwing.
        this.completer.a(result);
    }

    @Override
    public final String toString() {
        // The text includes the completer, which identifies where this forwarder delivers.
        zzfxy helper = zzfxz.a(this);
        helper.a(this.completer);
        return helper.toString();
    }
}
