// Stand-in for the Mobile Ads initialisation listener (com.google.android.gms.ads.initialization), which is
// not served here.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
