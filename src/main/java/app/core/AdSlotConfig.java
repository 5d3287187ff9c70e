package app.core;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

import dk.lantevik.ads.AdSet;
import dk.lantevik.views.GameEventActivity;

/**
 * The ads of one slot: a menu ad (layout 0) from the first unit and, when inGame, an in-game ad
 * (layout 1) from the last unit; large slots use medium rectangles, others banners.
 */
public class AdSlotConfig implements AdViewFactory {
    public final GameEventActivity activity;
    public final boolean large;
    public final boolean inGame;
    public final AdUnits[] units;

    public AdSlotConfig(GameEventActivity activity, boolean large, boolean inGame, AdUnits... units) {
        this.activity = activity;
        this.large = large;
        this.inGame = inGame;
        this.units = units;
    }

    @Override
    public AdBanner createBanner(ViewGroup container, AdSet adSet, String slot) {
        // The banner makes its own holder view and asks this factory back for its ads.
        return new AdBanner(activity, this, adSet);
    }

    @Override
    public AdProvider createInterstitial(ViewGroup container, AdSet adSet, String slot) {
        // MEDIUM_RECTANGLE is 300x250 dp and BANNER is 320x50 dp.
        AdSize size = large ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER;
        // units must not be empty; units[0] gives the menu ad.
        Ad menuAd = new Ad(activity, container, units[0].getUnitId(activity), size, false);
        // With a single unit, first and last are the same, so both ads share one unit id.
        Ad inGameAd = inGame ? new Ad(activity, container, units[units.length - 1].getUnitId(activity), size, true) : null;
        // The order is the layout index (0 menu, 1 in game), matching getLayoutParams.
        return new AdProvider(menuAd, inGameAd);
    }

    @Override
    public LayoutConfig[] getLayoutParams() {
        // Index 0 (menu) goes bottom centre and index 1 (in game) top right.
        return new LayoutConfig[]{LayoutConfig.createBottomCenter(), LayoutConfig.createTopRight()};
    }
}
