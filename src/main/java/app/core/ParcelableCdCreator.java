/*
 * Parcelable.Creator for zzcd. createFromParcel builds one from the Parcel through zzcd's Parcel
 * constructor, and newArray allocates a null-filled zzcd array of the given length.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzcd;

public final class ParcelableCdCreator implements Parcelable.Creator {
    public ParcelableCdCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new zzcd(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzcd[i];
    }
}
