/*
 * Decides whether work that needs a connected network is held back. c selects specs whose required
 * network type is CONNECTED, and e hands the current NetworkState to isConstrained.
 */
package app.core;

import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.controllers.ConstraintController;

public final class NetworkConnectedController extends ConstraintController {
    public final int limit = 7;

    public NetworkConnectedController(ConstraintTracker tracker) {
        super(tracker);
        Checks.checkParameter(tracker, "tracker");
    }

    @Override
    public int b() {
        return this.limit;
    }

    @Override
    public boolean c(WorkSpec workSpec) {
        Checks.checkParameter(workSpec, "workSpec");
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    public boolean e(Object obj) {
        return isConstrained((NetworkState) obj);
    }

    public boolean isConstrained(NetworkState value) {
        Checks.checkParameter(value, "value");
        // On API 26 and later, a network that is connected but not validated still counts as
        // constrained; earlier versions check connectivity only.
        if (Build.VERSION.SDK_INT >= 26) {
            return !value.isConnected() || !value.isValidated();
        }
        return !value.isConnected();
    }
}
