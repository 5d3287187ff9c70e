package app.core;

/**
 * Ad event data: whether ads should show, a second display flag,
 * and a short tag.
 */
public class AdEvent implements Marker {
    /**
     * forceShow says whether ads should show; fullscreen carries the second flag.
     */
    public final boolean forceShow;
    public final boolean fullscreen;
    public final String tag;

    public AdEvent(boolean forceShow, boolean fullscreen, String tag) {
        this.forceShow = forceShow;
        this.fullscreen = fullscreen;
        this.tag = tag;
    }
}
