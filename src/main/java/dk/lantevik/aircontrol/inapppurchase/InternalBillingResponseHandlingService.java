/*
 * Runs as an Android service that receives billing commands and broadcasts as intents and
 * dispatches each one by its action string to a BillingHelper. The helper is created on the first
 * start, shared by every later command, and released and cleared in onDestroy. Purchase state
 * broadcasts are verified, and each purchase is passed to PurchaseResponseHandler. The
 * notification ids that were gathered are then confirmed through the helper, and every command
 * ends with finishCommand for its start id.
 */
package dk.lantevik.aircontrol.inapppurchase;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import common.AppLog;
import common.BillingHelper;
import common.ExceptionHandler;
import common.PurchaseResponseHandler;
import common.PurchaseVerifier;
import common.VerifiedPurchase;

import java.util.ArrayList;

public class InternalBillingResponseHandlingService extends Service {

    private BillingHelper handler;

    @Override
    public void onCreate() {
        super.onCreate();
        ExceptionHandler.register(getApplicationContext());
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        // The helper is created lazily here and in onStartCommand. Because onStartCommand is
        // overridden without calling super, only one of these two entry points handles a given
        // start.
        if (handler==null) {
            handler=new BillingHelper(this);
        }
        handleCommand2(intent, startId);
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (handler==null) {
            handler=new BillingHelper(this);
        }
        handleCommand2(intent, startId);
        // START_STICKY lets the system restart the service with a null intent, which
        // handleCommand2 tolerates.
        return START_STICKY;
    }

    /**
     * Dispatches a billing command or broadcast received by this service, then
     * lets the billing helper finish the given start id.
     */
    public void handleCommand2(Intent intent, int startId) {
        // A sticky restart delivers a null intent
        String action = intent != null ? intent.getAction() : null;
        AppLog.info("InternalResponseHandlingService", "handleCommand() action: " + action + ", startid: " + startId);
        // With a null intent the action is null, so no branch matches and the intent is never
        // dereferenced.
        if ("CONFIRM_NOTIFICATION".equals(action)) {
            String[] notifyIds = intent.getStringArrayExtra("notification_id");
            handler.confirmNotifications(startId, notifyIds);
        } else if ("GET_PURCHASE_INFORMATION".equals(action)) {
            String notifyId = intent.getStringExtra("notification_id");
            handler.getPurchaseInformation(startId, new String[] { notifyId });
        } else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
            String signedData = intent.getStringExtra("inapp_signed_data");
            String signature = intent.getStringExtra("inapp_signature");
            handlePurchaseData(startId, signedData, signature);
        } else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
            // A missing request id gives -1, the same value as Consts.noRequestId.
            long requestId = intent.getLongExtra("request_id", -1);
            // A missing code defaults to RESULT_ERROR's ordinal, and fromOrdinal also maps any
            // out-of-range number to RESULT_ERROR.
            Consts.ResponseCode responseCode = Consts.ResponseCode.fromOrdinal(intent.getIntExtra("response_code", Consts.ResponseCode.RESULT_ERROR.ordinal()));
            handler.checkResponseCode(requestId, responseCode);
        }
        // This runs for every start, including unknown or null actions and failed verification.
        handler.finishCommand(startId);

        AppLog.info("InternalResponseHandlingService", "handleCommand() end - stopSelf");
    }

    private void handlePurchaseData(int startId, String signedData, String signature) {
        ArrayList<VerifiedPurchase> purchases = PurchaseVerifier.verifyPurchase(signedData, signature);
        // When verification yields null, nothing is handled or confirmed.
        if (purchases==null) return;
        
        ArrayList<String> notifyList=new ArrayList<String>();
        for (VerifiedPurchase purchase:purchases) {
            // A purchase without a notification id is still handled but is not confirmed. For
            // example, two purchases where only one has an id produce a one-element confirmation
            // array.
            if (purchase.notificationId!=null) {
                notifyList.add(purchase.notificationId);
            }
            PurchaseResponseHandler.handlePurchase(this, purchase.purchaseState, purchase.productId, purchase.orderId, purchase.purchaseTime, purchase.developerPayload);
        }
        // No confirmation request is sent when no ids were collected.
        if (!notifyList.isEmpty()) {
            String[] notifyIds=notifyList.toArray(new String[notifyList.size()]);
            handler.confirmNotifications(startId, notifyIds);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.warn("InternalResponseHandlingService", "Billing service onDestroy");
        handler.release();
        // Clearing the field makes a later start create a fresh helper.
        handler=null;
    }
}
