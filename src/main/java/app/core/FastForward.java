package app.core;

import dk.lantevik.aircontrol.R;
import dk.lantevik.opengl.GLRegistry;

/**
 * The HUD button that runs the round at double speed until it is pressed again.
 */
public class FastForward extends GLButton {
    public final GameSession session;
    public boolean on;

    public FastForward(GameSession session, float height) {
        // Bottom-left, mirroring the pause button at the bottom-right.
        super((int) (height * 40.0F / 480.0F), height - (int) (height * 30.0F / 480.0F), GLRegistry.mainTextures.getTexture(R.raw.igbtn_fastforward));
        this.session = session;
    }

    public void start() {
        // Always switches on, unlike a click, which toggles.
        on = true;
        session.getEventQueue().post(ZoomEvent.obtain(true));
    }

    @Override
    public void onClick() {
        super.onClick();
        // Toggled after super.onClick, and the new state is then posted.
        on = !on;
        session.getEventQueue().post(ZoomEvent.obtain(on));
    }
}
