package app.core;

import dk.lantevik.aircontrol.glgui.UiEventCode;

/**
 * A part of the platform UI that reacts to the game's UI events.
 */
public abstract class UiComponent {
	/**
	 * Gets each UI event the game sends, together with the data that came with it.
	 */
	public abstract void onUiEvent(UiEventCode code, Marker data);

	/** Called when the component is taken off its activity. */
	public abstract void onDetach();
}
