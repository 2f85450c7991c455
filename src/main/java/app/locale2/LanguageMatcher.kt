/*
 * Declares a single test of whether a language code string matches.
 */
package app.locale2

interface LanguageMatcher {
    fun matches(value: String): Boolean
}
