/*
 * zaa subclass whose D2 callback wraps each received status code in a new Status and sets it as
 * the result on the held ResultHolder.
 */
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.service.zaa;

public final class StatusResultCallback extends zaa {
    public final BaseImplementation.ResultHolder resultHolder;

    public StatusResultCallback(BaseImplementation.ResultHolder resultHolder) {
        this.resultHolder = resultHolder;
    }

    @Override
    public final void D2(int statusCode) {
        Status status1 = new Status(statusCode);
        resultHolder.setResult(status1);
    }
}
