/*
 * Named callable whose b ignores its state and arguments and always returns a zzai value wrapping
 * 0.0; the owner passed to the constructor is not kept.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzal;
import com.google.android.gms.internal.measurement.zzaq;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzy;

import java.util.List;

public final class ZeroValueFunction extends zzal {
    public ZeroValueFunction(zzy owner, String name) {
        super(name);

    }

    @Override
    public final zzaq b(zzh state, List args) {
        return new zzai(Double.valueOf(0.0d));
    }
}
