package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The interface of the store's billing service (the market app's intent-based in-app billing), which
 * apps ship in their own source: what its AIDL file generates, for its one call.
 */
public interface IMarketBillingService extends IInterface {
    Bundle sendBillingRequest(Bundle bundle) throws RemoteException;

    /** The service's side: answers the calls that a Proxy transacts. */
    abstract class Stub extends Binder implements IMarketBillingService {
        /**
         * Both sides must use this exact string: enforceInterface and queryLocalInterface compare
         * against it.
         */
        private static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";
        /**
         * The only call; onTransact hands every other code to Binder's default handling.
         */
        private static final int TRANSACTION_sendBillingRequest = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service itself when it runs in this process, otherwise a Proxy that transacts through the binder. */
        public static IMarketBillingService asInterface(IBinder binder) {
            // A null binder gives null rather than a Proxy.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMarketBillingService ? (IMarketBillingService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_sendBillingRequest) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks the token the Proxy wrote first; a mismatch throws before the bundle is read.
            data.enforceInterface(DESCRIPTOR);
            Bundle result = sendBillingRequest(readBundle(data));
            // The status goes ahead of the result, because the Proxy's readException reads it
            // first.
            reply.writeNoException();
            writeBundle(reply, result);
            return true;
        }

        /** A Bundle as AIDL writes it: a non-null flag, then the bundle. */
        private static void writeBundle(Parcel parcel, Bundle bundle) {
            // The flag lets a null bundle cross the binder; readBundle reads the same order back.
            parcel.writeInt(bundle != null ? 1 : 0);
            if (bundle != null) {
                bundle.writeToParcel(parcel, 0);
            }
        }

        private static Bundle readBundle(Parcel parcel) {
            return parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null;
        }

        private static class Proxy implements IMarketBillingService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bundle sendBillingRequest(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // This write order must mirror what onTransact reads: the token, then the
                    // flagged bundle.
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeBundle(data, bundle);
                    remote.transact(TRANSACTION_sendBillingRequest, data, reply, 0);
                    // Rethrows an exception raised in the service before any result is read.
                    reply.readException();
                    return readBundle(reply);
                } finally {
                    // Both parcels go back to the pool even when the transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
