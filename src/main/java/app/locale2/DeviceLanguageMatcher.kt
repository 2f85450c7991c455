/*
 * Matches a code against the language of the device's current default locale, comparing only the
 * language part, and treats all instances as equal.
 */
package app.locale2

import java.io.Serializable
import java.util.Locale

class DeviceLanguageMatcher : LanguageMatcher, Serializable {

    // Accepts a bare language code ("en") or a language_REGION code ("en_GB")
    override fun matches(value: String) =
        when (value.length) {
            2 -> value == Locale.getDefault().language
            // Example: "en_GB" on an English device gives "en" and matches, while "en-GB" has no
            // underscore and stays unequal.
            5 -> value.substringBefore('_') == Locale.getDefault().language
            else -> false
        }

    override fun hashCode(): Int {
        return DeviceLanguageMatcher::class.java.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is DeviceLanguageMatcher
    }

    private companion object {
        private const val serialVersionUID = 1L
    }
}
