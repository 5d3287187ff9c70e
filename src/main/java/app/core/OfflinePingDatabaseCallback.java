/*
 * Runs a zzfkw function against a SQLiteDatabase once it arrives. A failure to get the database,
 * or any exception from the function, is passed as a prefixed message to zzm.d. The owner argument
 * is not kept.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.internal.ads.zzefz;
import com.google.android.gms.internal.ads.zzfkw;
import com.google.android.gms.internal.ads.zzgfp;

public final class OfflinePingDatabaseCallback implements zzgfp {
    public final zzfkw databaseFunction;

    public OfflinePingDatabaseCallback(zzefz owner, zzfkw databaseFunction) {
        this.databaseFunction = databaseFunction;
    }

    @Override // com.google.android.gms.internal.ads.zzgfp
    public final void a(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        try {
            this.databaseFunction.zza(database);
        } catch (Exception e) {
            zzm.d("Error executing function on offline buffered ping database: ".concat(String.valueOf(e.getMessage())));
        }
    }

    @Override // com.google.android.gms.internal.ads.zzgfp
    public final void b(Throwable error) {
        zzm.d("Failed to get offline buffered ping database: ".concat(String.valueOf(error.getMessage())));
    }
}
