/*
 * String helpers: blank means null or only whitespace, and parsing returns -1 for input parseInt
 * rejects, null included.
 */
package app.core;

public class StringUtils {
    public static boolean isBlank(String string) {
        return string == null || string.trim().isEmpty();
    }

    public static Integer parseIntOrNegOne(String string)
    {
        try {
            return Integer.parseInt(string);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
