package app.core;

/**
 * Leaves the round for the main menu.
 */
public class ScreenSwitchEvent extends GameEvent {
    public static ScreenSwitchEvent obtain() {
        return (ScreenSwitchEvent) obtain(ScreenSwitchEvent.class);
    }
}
