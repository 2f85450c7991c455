/*
 * Pairs a CookiesMode with a LocalDate, which has no time or zone.
 */
package app.cookies2

import java.time.LocalDate

data class CookiesModeTimeStamped(
    val cookiesMode: CookiesMode,
    val date: LocalDate
)
