/*
 * Deep-link categories with ALL first, plus helpers that list the names and parse a name ignoring
 * case.
 */
package app.routes

import java.util.Locale

enum class DeepLinkType {
    ALL,
    ACCOUNT,
    GOTO,
    ORDERS,
    PLAYSTORE,
    POLICY,
    RESTAURANT;

    companion object {
        @JvmStatic
        fun names(): List<String> = values().map { it.name }

        /**
         * Unlike Region, an unknown name throws here instead of falling back to ALL.
         */
        @JvmStatic
        fun valueOfIgnoreCase(string: String): DeepLinkType = DeepLinkType.valueOf(string.uppercase(Locale.US))
    }
}
