package app.core;

/**
 * Merges two strings alternately.
 */
public final class StringMerger {
	/**
	 * Merge two strings alternately.
	 * 
	 * @param s1 Primary string
	 * @throws IllegalArgumentException if the second string is not the same length as the first or one character shorter
	 */
	public static String mergeAlternating(String s1, String s2) {
		// s1 must be the same length as s2 or exactly one longer. Example: "abc" and "de" give
		// "adbec".
		int stringLength = s1.length() - s2.length();
		if (stringLength < 0 || stringLength > 1)
			throw new IllegalArgumentException("Invalid input received");
		StringBuilder builder = new StringBuilder(s1.length() + s2.length());
		for (int i = 0; i < s1.length(); i++) {
			builder.append(s1.charAt(i));
			if (s2.length() > i)
				builder.append(s2.charAt(i));
		}
		return builder.toString();
	}
}
