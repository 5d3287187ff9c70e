package app.core;

import dk.lantevik.aircontrol.glguiframework.GLGUIWidget;
import dk.lantevik.aircontrol.glguiframework.LinearLayout;

/**
 * Builds the layouts that menu screens lay their lower rows in, clear of the ad.
 */
public class AdsConfig {

    /**
     * Adds a new layout to parent: horizontal lays its children left to right, otherwise top down.
     */
    public LinearLayout createLayout(GLGUIWidget parent, boolean horizontal) {
        LinearLayout layout = new LinearLayout(horizontal);
        // Added to parent while still empty; callers fill it through the returned layout.
        parent.add(layout);
        return layout;
    }
}
