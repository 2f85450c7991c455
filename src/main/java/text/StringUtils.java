package text;

/**
 * Text helpers for titles that come from the help servers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The title without surrounding blanks; a missing title reads as empty. */
    public static String format(String value) {
        return value == null ? "" : value.trim();
    }
}
