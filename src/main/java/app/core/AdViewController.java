package app.core;

import com.google.android.gms.ads.rewarded.RewardItem;

import dk.lantevik.ads.GlobalAdHolder;

/**
 * What the game (GL thread) needs to know of the Android ad views: the banner's size and slide
 * offset, whether a rewarded video is ready, and the reward it gave.
 */
public class AdViewController {
    public static final AdViewController instance = new AdViewController();

    /**
     * Written from the UI thread and read on the GL thread. volatile makes each field visible on
     * its own, but width and height read together may come from different layouts.
     */
    public volatile boolean largeAdsEnabled;
    public volatile boolean adVisible;
    public volatile int width;
    public volatile int height;
    /**
     * Kept by reset; it stands in until a layout reports a real height.
     */
    public volatile int defaultHeight;
    /**
     * The part of the banner's height that is slid out of view (negative when sliding from below).
     */
    public volatile int offset;
    public volatile RewardItem reward;

    public static AdViewController getInstance() {
        return instance;
    }

    /**
     * largeAdsEnabled and defaultHeight survive a reset.
     */
    public void reset() {
        adVisible = false;
        width = 0;
        height = 0;
        offset = 0;
        reward = null;
    }

    public void setLargeAdsEnabled(boolean largeAdsEnabled) {
        this.largeAdsEnabled = largeAdsEnabled;
    }

    public void setAdVisible(boolean visible) {
        adVisible = visible;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setStartOffset(int offset) {
        this.offset = offset;
    }

    public void onAdLayout(int width, int height, int defaultHeight) {
        this.width = width;
        this.height = height;
        this.defaultHeight = defaultHeight;
    }

    /**
     * The visible banner in game units (pixels divided by the screen scale); empty without ads.
     */
    public BannerSize getBannerSize(float scale) {
        if (!largeAdsEnabled || !adVisible) return new BannerSize(0, 0);
        // height is 0 until the first layout after reset, so the default height is used meanwhile.
        int fullHeight = height > 0 ? height : defaultHeight;
        // Example: height 150, offset -50, scale 1.5 gives (150 - 50) / 1.5 = 66.7. An offset
        // beyond the height clamps to 0, and width is never reduced.
        return new BannerSize(width / scale, Math.max(0, fullHeight - Math.abs(offset)) / scale);
    }

    public boolean isVideoReady() {
        GlobalAdHolder holder = GlobalAdHolder.getInstance();
        // The holder and its rewarded ads may not exist yet; either one missing counts as not
        // ready.
        return holder != null && holder.getRewardAds() != null && holder.getRewardAds().isLoaded();
    }

    public void setReward(RewardItem reward) {
        this.reward = reward;
    }

    /**
     * Hands out the reward of the last rewarded video once; later calls give null until the next
     * reward.
     */
    public RewardItem getReward() {
        RewardItem earned = reward;
        reward = null;
        return earned;
    }

    public static class BannerSize {
        public final float width;
        public final float height;

        public BannerSize(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }
    }
}
