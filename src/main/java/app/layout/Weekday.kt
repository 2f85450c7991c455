package app.layout

/**
 * Enum representing the days of the week by their English names.
 *
 * @param value The name of the weekday mapped to this enum constant.
 */
enum class Weekday(val value: String) {
    MONDAY("Monday"),
    TUESDAY("Tuesday"),
    WEDNESDAY("Wednesday"),
    THURSDAY("Thursday"),
    FRIDAY("Friday"),
    SATURDAY("Saturday"),
    SUNDAY("Sunday");

    companion object {

        /**
         * Retrieves the [Weekday] enum constant whose value matches the given string, ignoring case.
         *
         * @param value The name of the weekday (e.g., "Monday", "Tuesday").
         * @return The [Weekday] enum constant corresponding to the provided string.
         * @throws IllegalArgumentException If the provided value does not match any weekday.
         */
        fun fromValue(value: String): Weekday {
            // Checks the seven constants in order, ignoring case, so "monday" and "MONDAY" both
            // give MONDAY.
            for (weekday in values()) {
                if (value.equals(weekday.value, ignoreCase = true)) {
                    return weekday
                }
            }
            // Nothing is trimmed, so " Monday", an empty string or a misspelling all end here.
            throw IllegalArgumentException("No constant with value $value found")
        }
    }
}
