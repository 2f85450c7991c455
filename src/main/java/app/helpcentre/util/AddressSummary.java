/*
 * Holds five strings for one entry and joins some of them into display text. The note is available
 * only through its getter and never appears in toString.
 */
package app.helpcentre.util;

import java.util.Locale;

public class AddressSummary {
    private final String label;
    private final String prefix;
    private final String value;
    private final String suffix;
    private final String note;

    public AddressSummary(String label, String prefix, String value, String suffix, String note) {
        this.label = label;
        this.prefix = prefix;
        this.value = value;
        this.suffix = suffix;
        this.note = note;
    }

    /** The given name the help screens greet the user by (held as the prefix). */
    public String getName() {
        return prefix;
    }

    public String getLabel() {
        return label;
    }

    public String getFormattedValue() {
        // A null prefix returns the value alone; otherwise the two are joined with one space, e.g.
        // "Flat" and "4" give "Flat 4".
        return prefix == null ? value : String.format("%s %s", prefix, value);
    }

    public String getNote() {
        return note;
    }

    @Override
    public String toString() {
        // String.format prints a null label or suffix as null, e.g. label "Home", prefix null,
        // value "4" and suffix null give "Home - 4 null".
        return String.format(Locale.ROOT, "%s - %s %s", label, getFormattedValue(), suffix);
    }
}
