// Stand-in for the Mobile Ads initialisation status (com.google.android.gms.ads.initialization), which is
// not served here: there are no mediation adapters to report on.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
    @Override
    public String toString() {
        return "InitializationStatus{no adapters}";
    }
}
