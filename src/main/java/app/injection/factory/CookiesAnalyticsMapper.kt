/*
 * Maps the stored cookie preference to an analytics label: a valid choice of ALL or REQUIRED gives
 * "full" or "necessary".
 */
package app.injection.factory

import app.cookies2.CookiesMode
import app.cookies2.CookiesModeState
import consent.usecase.GetCookiesPreferenceUseCase
import functional.getOrDefault

class CookiesAnalyticsMapper(
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase
) {
    
    private fun toAnalyticsValue(cookiesMode: CookiesMode): String =
        when (cookiesMode) {
            CookiesMode.ALL -> "full"
            CookiesMode.REQUIRED -> "necessary"
        }
    
    suspend fun getCookiesTypeForAnalytics(): String {
        // A failed lookup falls back to Loading, so it and every other non-Valid state yield the
        // empty string.
        return when (val result = getCookiesPreferenceUseCase().getOrDefault(CookiesModeState.Loading)) {
            is CookiesModeState.Valid -> toAnalyticsValue(result.cookiesMode)
            else -> ""
        }
    }
}
