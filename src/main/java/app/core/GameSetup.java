package app.core;

import dk.lantevik.highscore.HighscorePreferenceManager;

/**
 * Readies the stores a screen outside the game view reads: the highscore settings.
 */
public class GameSetup {

	/**
	 * Call this before any screen reads the highscore settings.
	 */
	public static void init() {
		HighscorePreferenceManager.initSettings();
	}
}
