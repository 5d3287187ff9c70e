/*
 * RemoteCall that stores a key and an integer; accept casts the client to zzf and calls zzb with
 * null as the TaskCompletionSource, then the key and integer.
 */
package app.core;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.zzf;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoteLookup implements RemoteCall {
    public final String lookupKey;
    public final int lookupType;

    public RemoteLookup(String key, int lockCode) {
        lookupKey = key;
        lookupType = lockCode;
    }

    @Override
    public final void accept(Object client, Object result) {
        String lookupKey1 = lookupKey;
        int lookupType1 = lookupType;
        // Both casts throw ClassCastException if the arguments are other types.
        zzf client1 = (zzf)client;
        TaskCompletionSource result1 = (TaskCompletionSource)result;
        client1.zzb((TaskCompletionSource)null, lookupKey1, lookupType1);
    }
}
