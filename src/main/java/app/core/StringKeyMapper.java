/*
 * Builds the value for a string key by calling zzgt.w with the owner after passing the key to
 * Preconditions.g; the superclass receives 20.
 */
package app.core;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzgt;

public final class StringKeyMapper extends LookupFunction {
    public final zzgt owner;

    public StringKeyMapper(zzgt owner, int size) {
        super(20);
        this.owner = owner;
    }

    @Override
    public final Object create(Object key) {
        Preconditions.g((String) key);
        return zzgt.w(this.owner, (String) key);
    }
}
