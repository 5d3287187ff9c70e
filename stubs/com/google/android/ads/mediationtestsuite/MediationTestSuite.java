// Stand-in for the Mobile Ads mediation test suite (com.google.android.ads.mediationtestsuite), a debug
// screen that is not served here: there are no mediation networks to test, so launching shows nothing.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;

public class MediationTestSuite {
    public static void launch(Context context) {
    }
}
