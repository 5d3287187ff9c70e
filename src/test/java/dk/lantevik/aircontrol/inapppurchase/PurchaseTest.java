/*
 * Tests of in-app purchase handling with a new RSA key pair for each test; testKeys stores the
 * public key in PurchaseVerifier so that signatures are checked against it. One test sends order
 * data that does not match its signature and expects no unlock and nothing sent back to the store.
 * The other lets MarketBillingService deliver a signed purchase, runs the started services until
 * none is left, then starts the game and expects the zeppelin map to be unlocked and the ads
 * removed. The @After method clears the key and the purchase state.
 */
package dk.lantevik.aircontrol.inapppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.android.vending.billing.MarketBillingService;

import common.PurchaseVerifier;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import app.core.GameScreenManager;
import app.core.MapSelectScreen;
import app.core.Preferences;
import dk.lantevik.aircontrol.GameDriver;
import dk.lantevik.aircontrol.R;
import dk.lantevik.aircontrol.game.aircontrol.ZeppelinMap;
import dk.lantevik.opengl.GLRegistry;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PurchaseTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void forgetPurchase() {
        // The settings store outlives a test; the purchase a test made must not leak into the next one.
        PurchaseVerifier.publicKey = null;
        // Writes 0 back over the purchase state, so a later test's start does not see the map as
        // bought.
        Preferences.getInstance().putInt("PREF_KEY_PURCHASE_STATE_ZEPPELIN_MAP2", 0);
    }

    private static KeyPair testKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        // Stores the encoded public key, Base64 DEFAULT with line breaks, where PurchaseVerifier
        // reads it.
        PurchaseVerifier.publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT);
        return keys;
    }

    /**
     * Plays Android's part: runs the billing service for each intent started to it, until none is left,
     * connecting its binds to the store's billing service (the binds are listed with the started intents).
     */
    private void runStartedServices() {
        Intent intent;
        int startId = 0;
        // Takes started intents one at a time until the queue is empty, so services started by a
        // service run earlier in the loop also run.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // The binds listed with the started intents carry no component and are skipped.
            if (intent.getComponent() != null) {
                ServiceController<InternalBillingResponseHandlingService> service =
                        Robolectric.buildService(InternalBillingResponseHandlingService.class, intent).create().startCommand(0, ++startId);
                shadowOf(Looper.getMainLooper()).idle();
                service.destroy();
            }
        }
    }

    @Test
    public void aPurchaseWhoseSignatureDoesNotVerifyIsIgnored() throws Exception {
        new GameDriver();
        KeyPair keys = testKeys();
        String signed = "{\"orders\":[{\"productId\":\"aircontrol_zeppelin_map\",\"purchaseState\":2,\"purchaseTime\":1}]}";
        // The signature covers the data with purchaseState 2, but the data sent has 0, so the
        // verification must fail.
        String sent = signed.replace("\"purchaseState\":2", "\"purchaseState\":0");
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(signed.getBytes(StandardCharsets.UTF_8));
        // The signature is encoded with NO_WRAP, as a single line.
        Intent intent = new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED").setClass(app, InternalBillingResponseHandlingService.class)
                .putExtra("inapp_signed_data", sent).putExtra("inapp_signature", Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
        Robolectric.buildService(InternalBillingResponseHandlingService.class, intent).create().startCommand(0, 1).destroy();

        assertFalse(GameScreenManager.isMapUnlocked(new ZeppelinMap()));
        assertFalse(GLRegistry.suspended);
        // A purchase that failed verification must not start any service to confirm it to the
        // store.
        assertNull("nothing is confirmed to the store", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void aVerifiedPurchaseUnlocksTheMapAndRemovesTheAds() throws Exception {
        // Makes the bind to the store's billing service resolve to a MarketBillingService that
        // answers to the game's response service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "com.android.vending.billing.MarketBillingService"),
                new MarketBillingService(app, new ComponentName(app, InternalBillingResponseHandlingService.class)));
        // Signs the delivered purchase with the private key of a new pair; testKeys has also
        // stored the matching public key.
        MarketBillingService.deliverPurchase(app, new ComponentName(app, InternalBillingResponseHandlingService.class),
                "aircontrol_zeppelin_map", testKeys().getPrivate());
        runStartedServices();

        GameDriver driver = new GameDriver();
        // Opens the maps, then taps next up to ten times until the zeppelin map is shown.
        driver.tapButton(2);
        for (int i = 0; i < 10 && !(((MapSelectScreen) driver.game().screen).map instanceof ZeppelinMap); i++) {
            driver.tapButton(2);
        }
        MapSelectScreen screen = (MapSelectScreen) driver.game().screen;
        assertTrue(screen.map instanceof ZeppelinMap);
        // An unlocked map shows no video button.
        assertNull("no video button on an unlocked map", screen.videoButton);
        assertTrue(GLRegistry.suspended);
        // With the purchase in place, the banner animator is GONE.
        assertEquals(View.GONE, driver.activity.findViewById(R.id.adanimator).getVisibility());
    }
}
