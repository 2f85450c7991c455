/*
 * Joins a locale's language and lower-cased country with a hyphen, so en and GB give en-gb.
 */
package app.helpcentre.view2;

import java.util.Locale;

public class LocaleFormatter {

    public static String format(Locale locale) {

        return locale.getLanguage() + "-" + locale.getCountry().toLowerCase(Locale.ROOT);
    }
}
