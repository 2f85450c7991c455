package app.bootstrap

import consent.usecase.GetCookiesPreferenceUseCase
import app.features2.DataConsentFeature
import app.features2.isSafeEnabled

/**
 * Optional tracking is always enabled when the data consent feature is not enabled;
 * otherwise it follows the user's cookies preference.
 */
class OptionalTrackingHelper(
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase,
    private val dataConsentOnHomeFeature: DataConsentFeature) {

    /**
     * When the data consent feature is off, this returns true without reading the cookies
     * preference.
     */
    suspend fun isOptionalTrackingEnabled(): Boolean {
        return if (!dataConsentOnHomeFeature.isSafeEnabled()) {
            true
        } else {
            getCookiesPreferenceUseCase.areAllCookiesAccepted()
        }
    }
}
