package app.core;

import dk.lantevik.aircontrol.glgui.UiEventCode;

/**
 * Carries UI events from the game thread to the platform (the activity and its views).
 */
public interface PlatformBridge {
	void sendEvent(UiEventCode code);

	/**
	 * Like sendEvent, with a marker carried along as the event's data.
	 */
	void sendEventWithData(UiEventCode code, Marker data);
}
