package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ads of one ad area, one per layout index (a null leaves that layout without an ad).
 */
public class AdProvider {
    public final Ad[] adsByLayout;

    public AdProvider(Ad... adsByLayout) {
        this.adsByLayout = adsByLayout;
    }

    public List<Ad> getAds() {
        List<Ad> ads = new ArrayList<Ad>();
        // Null slots are skipped, so the list can be shorter than adsByLayout and its indexes are
        // not layout indexes.
        for (Ad ad : adsByLayout) {
            if (ad != null) ads.add(ad);
        }
        return ads;
    }

    public List<Ad> getAdsForLayout(int layoutIndex) {
        // An index past the array gives no ad, but a negative one throws.
        Ad ad = layoutIndex < adsByLayout.length ? adsByLayout[layoutIndex] : null;
        // Both returned lists are immutable.
        return ad != null ? Collections.singletonList(ad) : Collections.<Ad>emptyList();
    }
}
