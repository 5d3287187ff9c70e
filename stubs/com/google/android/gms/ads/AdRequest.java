// Stand-in for the Mobile Ads request (com.google.android.gms.ads.AdRequest), which is not served here:
// an empty request.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * Not the real constant's value.
     */
    public static final String DEVICE_ID_EMULATOR = "emulator";

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
