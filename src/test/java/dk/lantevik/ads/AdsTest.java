package dk.lantevik.ads;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.core.InGameAdViewHandler;
import dk.lantevik.aircontrol.GameDriver;
import dk.lantevik.aircontrol.R;
import dk.lantevik.opengl.GLRegistry;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class AdsTest {

    @Test
    public void explore() {
        GameDriver driver = new GameDriver();
        GlobalAdHolder h = GlobalAdHolder.getInstance();
        System.out.println("XX primed=" + GLRegistry.isRenderingPrimed() + " init=" + GlobalAdHolder.isInitializedForAds() + " adsEnabled=" + GlobalAdHolder.areAdsEnabled());
        System.out.println("XX normal=" + h.getNormalAdView() + " screen=" + driver.game().screen);
        View adview = driver.activity.findViewById(R.id.adview);
        View animator = driver.activity.findViewById(R.id.adanimator);
        System.out.println("XX adview=" + adview + " vis=" + (adview == null ? -1 : adview.getVisibility()) + " anim vis=" + animator.getVisibility());
        if (h.getNormalAdView() instanceof InGameAdViewHandler) {
            InGameAdViewHandler n = (InGameAdViewHandler) h.getNormalAdView();
            System.out.println("XX active=" + n.active + " current=" + n.currentAd + " loaded=" + (n.currentAd != null && n.currentAd.isLoaded()));
        }
    }
}
