/*
 * Tracks in-app purchase state for the carrier and zeppelin maps, storing each as an enum ordinal
 * under its own int key in a shared preference store. markPurchased maps a store product id to its
 * map key, writes Purchased, then calls updateAdsState. updateAdsState recomputes hasRemovedAds
 * and passes the result to GLRegistry.setSuspended. getPurchaseState reads the same keys back for
 * a given map instance.
 */
package dk.lantevik.aircontrol.inapppurchase;

import app.core.DebugFlags;
import app.core.Preferences;
import core.PreferenceStore;

import dk.lantevik.aircontrol.game.aircontrol.AirControlMap;
import dk.lantevik.aircontrol.game.aircontrol.CarrierMap;
import dk.lantevik.aircontrol.game.aircontrol.ZeppelinMap;
import dk.lantevik.opengl.GLRegistry;

public class PurchaseStateHelper {

    private PurchaseStateHelper() {
    }

    /**
     * Saved by ordinal, so reordering the constants changes what stored values mean:
     * NotPurchased=0, Authenticating=1, Purchased=2.
     */
    public enum PurchaseState {
        NotPurchased, Authenticating, Purchased;

        public static PurchaseState[] getAllStates() {
            return new PurchaseState[] { NotPurchased, Authenticating, Purchased };
        }
    }

    public static PurchaseState getPurchaseState(AirControlMap map) {
        String prefKey;
        // Maps other than CarrierMap and ZeppelinMap have no key, so they report NotPurchased
        // without reading preferences.
        if (map instanceof CarrierMap) {
            prefKey = "PREF_KEY_PURCHASE_STATE_CARRIER_MAP2";
        } else if (map instanceof ZeppelinMap) {
            prefKey = "PREF_KEY_PURCHASE_STATE_ZEPPELIN_MAP2";
        } else {
            return PurchaseState.NotPurchased;
        }
        // A missing key defaults to 0 (NotPurchased). The stored int indexes values() directly, so
        // it must be 0, 1 or 2.
        int currentPurchaseState = getPreferences().getInt(prefKey, PurchaseState.NotPurchased.ordinal());
        return PurchaseState.values()[currentPurchaseState];
    }

    public static PreferenceStore getPreferences() {
        return Preferences.getInstance();
    }

    public static boolean hasRemovedAds() {
        int s1 = getPreferences().getInt("PREF_KEY_PURCHASE_STATE_ZEPPELIN_MAP2", PurchaseState.NotPurchased.ordinal());
        int s2 = getPreferences().getInt("PREF_KEY_PURCHASE_STATE_CARRIER_MAP2", PurchaseState.NotPurchased.ordinal());
        // Ads count as removed once either map is Purchased (2). Authenticating (1) does not
        // count.
        boolean result = ((s1 == PurchaseState.Purchased.ordinal()) || (s2 == PurchaseState.Purchased.ordinal()));

        if (DebugFlags.debug && result) {
            new StringBuilder().append("Removed ads ").append(getPreferences().getInt("PREF_KEY_PURCHASE_STATE_ZEPPELIN_MAP2", -2))
                    .append(" ").append(getPreferences().getInt("PREF_KEY_PURCHASE_STATE_CARRIER_MAP2", -5));
        }
        return result;
    }

    public static void updateAdsState() {
        GLRegistry.setSuspended(PurchaseStateHelper.hasRemovedAds());
    }

    public static void markPurchased(String purchaseId) {
        if (purchaseId.equals("aircontrol_blue_ocean_map")) {
            getPreferences().putInt("PREF_KEY_PURCHASE_STATE_CARRIER_MAP2", PurchaseState.Purchased.ordinal());
            new StringBuilder().append("Purchased ").append(purchaseId);
        } else if (purchaseId.equals("aircontrol_zeppelin_map")) {
            getPreferences().putInt("PREF_KEY_PURCHASE_STATE_ZEPPELIN_MAP2", PurchaseState.Purchased.ordinal());
            new StringBuilder().append("Purchased ").append(purchaseId);
        } else {
            // Unknown ids throw before any preference is written and before updateAdsState runs.
            throw new RuntimeException("unknown purchase id: " + purchaseId);
        }
        updateAdsState();
    }

}
