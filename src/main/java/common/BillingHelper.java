/*
 * Sends billing requests to the store's billing service on behalf of a started Service.
 * sendRequest either sends a request at once through the connected IMarketBillingService or queues
 * it and binds. onServiceConnected then sends the queue and, if finishCommand had to wait, stops
 * that start. send records each request id with its method name so that checkResponseCode can log
 * which request an answer belongs to. release unbinds and forgets the connection and the
 * unanswered ids.
 */
package common;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IMarketBillingService;

import dk.lantevik.aircontrol.inapppurchase.Consts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The billing service's link to the store: binds to the store's billing service, sends it the
 * requests, hears the response codes and ends each start of the service.
 */
public class BillingHelper implements ServiceConnection {
    /**
     * The owning service: it supplies the package name, binds and unbinds, and is stopped by start
     * id.
     */
    private final Service service;
    /**
     * Non-null only from onServiceConnected until onServiceDisconnected or release; sendRequest
     * checks it to choose between sending and queueing.
     */
    private IMarketBillingService store;
    /**
     * Holds bindService's result, so a second queued request does not bind again; release unbinds
     * only when it is true.
     */
    private boolean bound;
    /** Requests made before the store is connected; they are sent when it is. */
    private final List<Bundle> queuedRequests = new ArrayList<Bundle>();
    /** The last start id, ended once the queued requests are sent; 0 while none waits. */
    private int startIdToFinish;
    /** Requests sent and not yet answered, by request id. */
    private final Map<Long, String> sentRequests = new HashMap<Long, String>();

    public BillingHelper(Service service) {
        this.service = service;
    }

    public void confirmNotifications(int startId, String[] notifyIds) {
        sendRequest("CONFIRM_NOTIFICATIONS", notifyIds);
    }

    public void getPurchaseInformation(int startId, String[] notifyIds) {
        sendRequest("GET_PURCHASE_INFORMATION", notifyIds);
    }

    /**
     * Builds the request bundle, then either sends it to a connected store or queues it and binds
     * once. If bindService returns false the queue is emptied, since no onServiceConnected will
     * come to send it.
     */
    private void sendRequest(String method, String[] notifyIds) {
        Bundle request = new Bundle();
        request.putString("BILLING_REQUEST", method);
        request.putString("PACKAGE_NAME", service.getPackageName());
        request.putStringArray("NOTIFY_IDS", notifyIds);
        if (store != null) {
            send(request);
            return;
        }
        queuedRequests.add(request);
        if (!bound) {
            // Binding needs an explicit intent on newer Android; setPackage makes the intent
            // resolve only in the store's package.
            bound = service.bindService(new Intent("com.android.vending.billing.MarketBillingService.BIND")
                    .setPackage("com.android.vending"), this, Context.BIND_AUTO_CREATE);
        }
        if (!bound) {
            AppLog.warn("BillingHelper", "the store's billing service is not available");
            queuedRequests.clear();
        }
    }

    private void send(Bundle request) {
        String method = request.getString("BILLING_REQUEST");
        try {
            // The response holds a request id and a response code. A missing id is recorded under
            // Consts.noRequestId, so requests without one share that entry, and a missing code
            // logs as RESULT_ERROR.
            Bundle response = store.sendBillingRequest(request);
            long requestId = response.getLong("REQUEST_ID", Consts.noRequestId);
            sentRequests.put(requestId, method);
            AppLog.info("BillingHelper", method + " sent, request id " + requestId + ": "
                    + Consts.ResponseCode.fromOrdinal(response.getInt("RESPONSE_CODE", Consts.ResponseCode.RESULT_ERROR.ordinal())));
        } catch (RemoteException e) {
            AppLog.warn("BillingHelper", method + " not sent: " + e);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // asInterface returns the service itself when it runs in this process, or a Proxy that
        // transacts through the binder.
        store = IMarketBillingService.Stub.asInterface(binder);
        for (Bundle request : queuedRequests) {
            send(request);
        }
        queuedRequests.clear();
        // The queued requests were sent just above, so the deferred stop comes after them.
        if (startIdToFinish != 0) {
            service.stopSelf(startIdToFinish);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        store = null;
    }

    public void checkResponseCode(long requestId, Consts.ResponseCode responseCode) {
        // remove returns null for an id never sent or already answered, and null is what gets
        // logged as the method.
        String method = sentRequests.remove(requestId);
        AppLog.info("BillingHelper", method + " (request id " + requestId + ") answered " + responseCode);
    }

    /** Ends the start now, or once the queued requests are sent. */
    public void finishCommand(int startId) {
        if (queuedRequests.isEmpty()) {
            service.stopSelf(startId);
        } else {
            startIdToFinish = startId;
        }
    }

    /**
     * Unbinds only if the bind succeeded, then drops the connection and the record of unanswered
     * requests.
     */
    public void release() {
        if (bound) {
            service.unbindService(this);
        }
        store = null;
        sentRequests.clear();
    }
}
