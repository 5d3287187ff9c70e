/*
 * Declares how ad views are built: a banner or an interstitial for a container, ad set and slot,
 * plus the layout settings to use.
 */
package app.core;

import android.view.ViewGroup;

import dk.lantevik.ads.AdSet;

public interface AdViewFactory {
    AdBanner createBanner(ViewGroup container, AdSet adSet, String slot);

    AdProvider createInterstitial(ViewGroup container, AdSet adSet, String slot);

    LayoutConfig[] getLayoutParams();
}
