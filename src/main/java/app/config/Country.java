package app.config;

import java.util.Locale;

/**
 * The countries the app serves. The enum name is the stored country code (AppPreferences) and the
 * key of each country's configuration; AU and NZ are served under their own brand (isMenulog).
 */
public enum Country {
    AU(new Locale("en", "AU")),
    ES(new Locale("es", "ES")),
    IE(new Locale("en", "IE")),
    IT(Locale.ITALY),
    NZ(new Locale("en", "NZ")),
    UK(Locale.UK);

    private final Locale locale;

    Country(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    /** Lower-case code used in URLs, e.g. "uk". */
    public String getCountryCode() {
        return name().toLowerCase(Locale.ROOT);
    }

    public boolean isMenulog() {
        return this == AU || this == NZ;
    }

    /** Accepts the code in any letter case, e.g. "uk" or "UK". */
    public static Country valueOfIgnoreCase(String code) {
        return valueOf(code.toUpperCase(Locale.ROOT));
    }

    public static Country fromKey(String key) {
        return valueOfIgnoreCase(key);
    }
}
