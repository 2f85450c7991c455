/*
 * Gathers four on/off checks for the home features in one class: two are looked up in a shared
 * flag checker, and two are answered by their own feature objects.
 */
package home.features

import app.dagger.order.FeatureFlagChecker
import app.features2.DataConsentFeature
import app.features2.DeliveryBasketFlags
import app.flags.FeatureFlag2

class HomeFeatureFlags(
    private val featureFlagManager: FeatureFlagChecker,
    private val geocodableDeliveryBasketFeature: DeliveryBasketFlags,
    private val dataConsentOnHomeFeature: DataConsentFeature
) {
    /**
     * Address book and notification preferences both go through the shared checker, each with its
     * own flag key.
     */
    fun isAddressBookEnabled() = featureFlagManager.isEnabled(FeatureFlag2.ADDRESS_BOOK)
    fun isDataConsentEnabled() = dataConsentOnHomeFeature.isEnabled()
    fun isGeocodableDeliveryBasketEnabled() = geocodableDeliveryBasketFeature.isEnabled()
    fun isNotificationPreferencesEnabled() = featureFlagManager.isEnabled(FeatureFlag2.NOTIFICATION_PREFERENCES)
}
