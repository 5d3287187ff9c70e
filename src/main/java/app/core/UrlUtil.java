package app.core;

import dk.lantevik.highscore.HighscorePreferenceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Query-string helpers for the highscore request.
 */
public class UrlUtil {

	public static String encode(String value) {
		try {
			// The JVM always supports UTF-8, so the catch is not reached in practice.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The parameter that signs the whole url with the game's hidden secret (see
	 * HighscorePreferenceManager.md5Signed).
	 */
	public static String signature(String url) {
		// Only what is already in url is signed, so a parameter appended after this is not
		// covered.
		return "&signature=" + HighscorePreferenceManager.md5Signed(url);
	}
}
