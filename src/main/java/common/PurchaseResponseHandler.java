package common;

import android.content.Context;

import dk.lantevik.aircontrol.AirControlActivity;
import dk.lantevik.aircontrol.inapppurchase.Consts;
import dk.lantevik.aircontrol.inapppurchase.PurchaseStateHelper;

/**
 * Stores the state of a verified purchase: a purchased map (aircontrol_blue_ocean_map, CarrierMap;
 * aircontrol_zeppelin_map, ZeppelinMap) is marked purchased, which also removes the ads.
 */
public class PurchaseResponseHandler {

    public static void handlePurchase(Context context, Consts.PurchaseState purchaseState, String productId, String orderId,
            long purchaseTime, String developerPayload) {
        AppLog.info("PurchaseResponseHandler", "order " + orderId + " of " + productId + ": " + purchaseState);
        // Only a purchase is stored. Other states are logged and change nothing.
        if (purchaseState == Consts.PurchaseState.PURCHASED) {
            // The store may start the billing service while the game is not running.
            AirControlActivity.setup(context);
            PurchaseStateHelper.markPurchased(productId);
        }
    }
}
