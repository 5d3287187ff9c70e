// Stand-in for the store's in-app billing service (the market app's intent-based billing), which is not
// served here: the binder that the app reaches by binding to the store's BIND intent, which the host
// registers for it (PurchaseTest). It owns nothing and sells nothing: it answers unpaid, confirming what it
// is asked to and reporting no purchase. Only a test's own call to deliverPurchase, with a key of the test's
// own, makes it hold an order and sign that order's purchase data with the key.
package com.android.vending.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.LinkedHashMap;
import java.util.Map;

public class MarketBillingService extends IMarketBillingService.Stub {
    private static final int RESULT_OK = 0;
    private static final int RESULT_DEVELOPER_ERROR = 5;

    /** Orders not yet confirmed by the app, by notification id; only deliverPurchase adds one. */
    private static final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
    private static PrivateKey signingKey;
    private static long nextId = 1;

    private final Context context;
    private final ComponentName replyTo;

    /** The store's side of the binding; its answers go to the app's service replyTo. */
    public MarketBillingService(Context context, ComponentName replyTo) {
        this.context = context;
        this.replyTo = replyTo;
    }

    /**
     * Takes a request (BILLING_REQUEST: GET_PURCHASE_INFORMATION or CONFIRM_NOTIFICATIONS, for the
     * NOTIFY_IDS) and answers at once with RESPONSE_CODE and REQUEST_ID; like the store, it then sends
     * the purchase data it holds for those ids and the request's response code to the app's service.
     */
    @Override
    public Bundle sendBillingRequest(Bundle request) {
        synchronized (orders) {
            long requestId = nextId++;
            String method = request.getString("BILLING_REQUEST");
            String[] notifyIds = request.getStringArray("NOTIFY_IDS");
            int responseCode = RESULT_OK;
            if ("GET_PURCHASE_INFORMATION".equals(method)) {
                JSONArray found = new JSONArray();
                for (String id : notifyIds) {
                    if (orders.containsKey(id)) {
                        found.put(orders.get(id));
                    }
                }
                if (found.length() > 0) {
                    sendPurchaseData(found);
                }
            } else if ("CONFIRM_NOTIFICATIONS".equals(method)) {
                for (String id : notifyIds) {
                    orders.remove(id);
                }
            } else {
                // CHECK_BILLING_SUPPORTED, REQUEST_PURCHASE and RESTORE_TRANSACTIONS, which the
                // real store serves, also end here with error 5.
                responseCode = RESULT_DEVELOPER_ERROR;
            }
            context.startService(new Intent("com.android.vending.billing.RESPONSE_CODE").setComponent(replyTo)
                    .putExtra("request_id", requestId).putExtra("response_code", responseCode));
            Bundle response = new Bundle();
            response.putInt("RESPONSE_CODE", responseCode);
            response.putLong("REQUEST_ID", requestId);
            return response;
        }
    }

    private void sendPurchaseData(JSONArray found) {
        try {
            String signedData = new JSONObject().put("orders", found).toString();
            Signature signer = Signature.getInstance("SHA1withRSA");
            // Signed with the test's key, not the store's, so only its public half verifies.
            signer.initSign(signingKey);
            signer.update(signedData.getBytes(StandardCharsets.UTF_8));
            String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
            context.startService(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED").setComponent(replyTo)
                    .putExtra("inapp_signed_data", signedData).putExtra("inapp_signature", signature));
        } catch (JSONException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * For tests only: the store takes a paid order of productId, to be signed with the test's own
     * key, and tells the app's service about it (GET_PURCHASE_INFORMATION with its notification id).
     */
    public static void deliverPurchase(Context context, ComponentName service, String productId, PrivateKey key) {
        synchronized (orders) {
            signingKey = key;
            long n = nextId++;
            String notificationId = "notification-" + n;
            try {
                orders.put(notificationId, new JSONObject().put("notificationId", notificationId)
                        .put("orderId", "order-" + n).put("packageName", context.getPackageName())
                        .put("productId", productId).put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            context.startService(new Intent("GET_PURCHASE_INFORMATION").setComponent(service)
                    .putExtra("notification_id", notificationId));
        }
    }
}
