/*
 * Holds the fields of one order as PurchaseVerifier reads them after the signature check.
 * notificationId, orderId and developerPayload are null when the order lacks them, and every field
 * is final once built.
 */
package common;

import dk.lantevik.aircontrol.inapppurchase.Consts;

/**
 * One order out of purchase data whose signature verified.
 */
public class VerifiedPurchase {
    public final Consts.PurchaseState purchaseState;
    public final String notificationId;
    public final String productId;
    public final String orderId;
    public final long purchaseTime;
    public final String developerPayload;

    public VerifiedPurchase(Consts.PurchaseState purchaseState, String notificationId, String productId, String orderId,
            long purchaseTime, String developerPayload) {
        this.purchaseState = purchaseState;
        this.notificationId = notificationId;
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.developerPayload = developerPayload;
    }
}
