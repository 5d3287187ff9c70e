package app.core;

import dk.lantevik.opengl.GLRegistry;

/**
 * Readies the resources of a screen outside the game view: the date format the device is set to,
 * for the highscore list.
 */
public class ResourceInit {

	public static void init() {
		// The device setting is null when unset. GLRegistry.activity must already be set.
		HighscoreEntry.setDateFormatPattern(android.provider.Settings.System.getString(
				GLRegistry.activity.getContentResolver(), android.provider.Settings.System.DATE_FORMAT));
	}
}
