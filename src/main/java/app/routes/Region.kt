/*
 * Regions a deep link can target, with helpers that list the names and parse a name ignoring case.
 */
package app.routes

import java.util.Locale

enum class Region {
    ALL,
    AU,
    IE,
    ES,
    IT,
    NZ,
    UK;

    companion object {
        @JvmStatic
        fun names(): List<String> = values().map { it.name }

        @JvmStatic
        fun valueOfIgnoreCase(string: String): Region = try { Region.valueOf(string.uppercase(Locale.US)) } catch (ex: Throwable) { Region.ALL }
    }
}
