package app.core;

/**
 * Runs when ads may be requested and start loading.
 */
public class AdsInit {
    public static void init() {
        // Only logs; no request is made here.
        AdLog.log("Loading ads");
    }
}
