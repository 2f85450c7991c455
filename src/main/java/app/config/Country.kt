package app.config

import java.util.Locale

/**
 * The countries the app serves; the enum name is the country's key.
 */
enum class Country {
    AU, ES, IE, IT, NZ, UK;

    companion object {
        fun valueOfIgnoreCase(key: String): Country = valueOf(key.uppercase(Locale.ROOT))

        fun fromKey(key: String): Country = valueOfIgnoreCase(key)
    }
}
