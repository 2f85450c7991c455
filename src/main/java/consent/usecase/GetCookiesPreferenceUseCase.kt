/*
 * Reports the user's cookie consent as a CookiesModeState. When the data-consent feature is off,
 * the state is Invalid. Otherwise invoke reads the time-stamped mode from the repository and
 * passes it through evaluateConsent, which checks it against today's date and the configured
 * validity period. areAllCookiesAccepted folds that state into a yes or no answer.
 */
package consent.usecase

import app.cookies.CookiesPreferenceRepository
import app.cookies2.CookiesMode
import app.cookies2.CookiesModeState
import app.cookies2.CookiesModeTimeStamped
import app.injection.factory.ConsentValidityChecker
import functional.Either
import functional.getOrDefault
import functional.map
import functional.right
import java.time.LocalDate
import java.time.Period

class GetCookiesPreferenceUseCase(
    private val cookiesPreferenceRepository: CookiesPreferenceRepository,
    private val consentValidityChecker: ConsentValidityChecker,
    private val dataConsentFeatureEnabled: () -> Boolean,
    private val consentValidityPeriod: () -> Period
) {
    /**
     * Returns Valid with the stored mode only if the checker accepts the stamp for today's date. A
     * rejected stamp gives Unknown, which carries no mode and is not an error.
     */
    private fun evaluateConsent(currentCookiesTimeStamped: CookiesModeTimeStamped): CookiesModeState {
        val localDate = LocalDate.now()
        return if (consentValidityChecker.isConsentValid(
                localDate,
                currentCookiesTimeStamped,
                consentValidityPeriod()
            )
        )
            CookiesModeState.Valid(currentCookiesTimeStamped.cookiesMode)
        else CookiesModeState.Unknown
    }

    /**
     * True for Valid(ALL) and also for Invalid, so with the feature off every cookie counts as
     * accepted. Unknown, Failure and any other Valid mode give false. The Failure default only
     * applies to a Left.
     */
    suspend fun areAllCookiesAccepted(): Boolean = invoke().getOrDefault(CookiesModeState.Failure).run {
        this == CookiesModeState.Valid(CookiesMode.ALL) || this == CookiesModeState.Invalid
    }

    /**
     * The feature flag and the validity period are lambdas, so both are read again on every call
     * rather than once at construction.
     */
    suspend operator fun invoke(): Either<Throwable, CookiesModeState> =
        if (!dataConsentFeatureEnabled()) {
            CookiesModeState.Invalid.right()
        } else {
            // A repository error is reported as a failure state rather than as an error
            when (val result = cookiesPreferenceRepository.getCookiesModeTimeStamped().map {
                evaluateConsent(it)
            }) {
                is Either.Left -> CookiesModeState.Failure.right()
                is Either.Right -> Either.Right(result.value)
            }
        }
}
