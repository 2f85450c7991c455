package formatting;

import java.text.Normalizer;

/**
 * Text helpers for item names that come from the chat bot.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The name in composed Unicode form (accents as one character); a missing name reads as empty. */
    public static String normalize(String value) {
        return value == null ? "" : Normalizer.normalize(value, Normalizer.Form.NFC);
    }
}
