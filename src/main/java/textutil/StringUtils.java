/*
 * True for null or a zero-length string; a blank string such as " " is not empty.
 */
package textutil;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
