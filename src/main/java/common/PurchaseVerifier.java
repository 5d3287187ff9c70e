package common;

import android.util.Base64;

import dk.lantevik.aircontrol.inapppurchase.Consts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Checks the store's signature on purchase data and reads the orders out of it. Data whose
 * signature does not verify is refused (null), so no purchase passes without the store's signature.
 */
public class PurchaseVerifier {
    /**
     * The store's public key for this app (base64 of the X.509 encoding). The app's key is not in the
     * tree: with none, nothing verifies.
     */
    public static String publicKey;

    public static ArrayList<VerifiedPurchase> verifyPurchase(String signedData, String signature) {
        // Null means refused. Callers must tell it apart from an empty list, which is verified
        // data with no orders.
        if (signedData == null || signature == null || publicKey == null) {
            AppLog.warn("PurchaseVerifier", "purchase data not verified: data, signature or key missing");
            return null;
        }
        // IllegalArgumentException comes from bad base64 in the key or the signature; like the
        // other exceptions here, it refuses the data.
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signature covers these exact bytes, and it is checked before any of the data is
            // parsed.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            if (!verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
                AppLog.warn("PurchaseVerifier", "purchase data not verified: signature does not match");
                return null;
            }
            // Data without an orders array verifies as an empty list.
            JSONArray orders = new JSONObject(signedData).optJSONArray("orders");
            ArrayList<VerifiedPurchase> purchases = new ArrayList<VerifiedPurchase>();
            for (int i = 0; orders != null && i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                // getInt, getString and getLong make these fields required, so one missing field
                // refuses all the data.
                purchases.add(new VerifiedPurchase(Consts.PurchaseState.fromOrdinal(order.getInt("purchaseState")),
                        order.optString("notificationId", null), order.getString("productId"), order.optString("orderId", null),
                        order.getLong("purchaseTime"), order.optString("developerPayload", null)));
            }
            return purchases;
        } catch (GeneralSecurityException | JSONException | IllegalArgumentException e) {
            AppLog.warn("PurchaseVerifier", "purchase data not verified: " + e);
            return null;
        }
    }
}
