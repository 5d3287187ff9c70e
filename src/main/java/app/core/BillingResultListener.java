/*
 * Callback interface whose single method receives a billing result object.
 */
package app.core;

public interface BillingResultListener {
    void onBillingResult(com.android.billingclient.api.b result);
}
