/*
 * Creates the cookies-preference use case, giving it the repository, the validity checker and two
 * lambdas backed by DataConsentFeature.
 */
package app.di6

import app.cookies.CookiesPreferenceRepository
import app.features2.DataConsentFeature
import app.injection.factory.ConsentValidityChecker
import consent.usecase.GetCookiesPreferenceUseCase
import dagger.Provides
import dagger.Reusable
import java.time.Period

class DataConsentModule {
    /**
     * Both feature values are passed as lambdas, so the flag and the validity days are read on
     * each call instead of being fixed when the use case is built; for example, 30 days becomes
     * Period.ofDays(30).
     */
    @Provides
    @Reusable
    fun createConsentRepository(
        dataConsentFeature: DataConsentFeature,
        cookiesPreferenceRepository: CookiesPreferenceRepository,
        consentValidityChecker: ConsentValidityChecker,
    ): GetCookiesPreferenceUseCase =
        GetCookiesPreferenceUseCase(
            cookiesPreferenceRepository = cookiesPreferenceRepository,
            consentValidityChecker = consentValidityChecker,
            dataConsentFeatureEnabled = { dataConsentFeature.isEnabled() },
            consentValidityPeriod = {
                val days = dataConsentFeature.consentValidityPeriodDays
                Period.ofDays(days)
            },
        )
}
