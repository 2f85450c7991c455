package app.injection.factory

import app.cookies2.CookiesModeTimeStamped
import java.time.LocalDate
import java.time.Period
import java.time.temporal.ChronoUnit

/**
 * Evaluates whether a user's cookie consent decision is still within its validity period.
 */
class ConsentValidityChecker {

    // A period of -1 days stands for the default validity period.
    private fun resolveValidityPeriod(period: Period): Period =
        period.takeIf {
            // Only the days field is read, so P-1D selects the default while P-1M does not.
            it.get(ChronoUnit.DAYS).toInt() != -1
        } ?: ConsentDefaults.defaultValidityPeriod

    /**
     * Strict comparison: a decision stamped on day D with 180 days is invalid from D+180 onward.
     */
    fun isConsentValid(
        today: LocalDate,
        cookiesModeTimeStamped: CookiesModeTimeStamped,
        consentValidityPeriod: Period,
    ): Boolean = today < cookiesModeTimeStamped.date.plus(resolveValidityPeriod(consentValidityPeriod))
}
