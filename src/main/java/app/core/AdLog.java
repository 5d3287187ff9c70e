/*
 * Writes ad messages to the debug log when ad logging is on.
 */
package app.core;

public class AdLog {
    public static void log(String message) {
        if (DebugFlags.logAds) DebugFlags.log("FpAds", message);
    }
}
