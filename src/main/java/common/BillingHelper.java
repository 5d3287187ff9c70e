package common;

import android.app.Service;
import android.content.ComponentName;
import android.os.Bundle;

import com.android.vending.billing.MarketBillingService;

import dk.lantevik.aircontrol.inapppurchase.Consts;

import java.util.HashMap;
import java.util.Map;

/**
 * The billing service's link to the store: sends the store its requests, hears the response codes
 * and ends each start of the service.
 */
public class BillingHelper {
    private final Service service;
    private MarketBillingService store;
    /** Requests sent and not yet answered, by request id. */
    private final Map<Long, String> sentRequests = new HashMap<Long, String>();

    public BillingHelper(Service service) {
        this.service = service;
        this.store = new MarketBillingService(service, new ComponentName(service, service.getClass()));
    }

    public void confirmNotifications(int startId, String[] notifyIds) {
        sendRequest("CONFIRM_NOTIFICATIONS", notifyIds);
    }

    public void getPurchaseInformation(int startId, String[] notifyIds) {
        sendRequest("GET_PURCHASE_INFORMATION", notifyIds);
    }

    private void sendRequest(String method, String[] notifyIds) {
        Bundle request = new Bundle();
        request.putString("BILLING_REQUEST", method);
        request.putString("PACKAGE_NAME", service.getPackageName());
        request.putStringArray("NOTIFY_IDS", notifyIds);
        Bundle response = store.sendBillingRequest(request);
        long requestId = response.getLong("REQUEST_ID", Consts.noRequestId);
        sentRequests.put(requestId, method);
        AppLog.info("BillingHelper", method + " sent, request id " + requestId + ": "
                + Consts.ResponseCode.fromOrdinal(response.getInt("RESPONSE_CODE", Consts.ResponseCode.RESULT_ERROR.ordinal())));
    }

    public void checkResponseCode(long requestId, Consts.ResponseCode responseCode) {
        String method = sentRequests.remove(requestId);
        AppLog.info("BillingHelper", method + " (request id " + requestId + ") answered " + responseCode);
    }

    public void finishCommand(int startId) {
        service.stopSelf(startId);
    }

    public void release() {
        store = null;
        sentRequests.clear();
    }
}
