package app.core;

/**
 * Cleans a typed name before it is stored and sent: control characters (tabs, line breaks) are
 * dropped and the ends trimmed.
 */
public class StringSanitizer {

	public static String sanitize(String text) {
		StringBuilder clean = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// isISOControl covers U+0000 to U+001F and U+007F to U+009F, so a name made only of
			// these becomes empty.
			if (!Character.isISOControl(c)) {
				clean.append(c);
			}
		}
		return clean.toString().trim();
	}
}
