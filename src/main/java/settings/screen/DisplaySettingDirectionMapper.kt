/*
 * Turns a clicked icon settings item into the SettingsNavigation value the screen acts on. The
 * when is used as the return value, so it must cover every IconSettingsItem subtype, and a new
 * subtype will not compile until it gets a branch. Only the DeliveryAddresses branch reads a
 * feature flag, and it does so on each call.
 */
package settings.screen

import app.settings.SettingsItem
import app.settings.SettingsItem.AccountCredit
import app.settings.SettingsItem.AccountInfo
import app.settings.SettingsItem.ChangePassword
import app.settings.SettingsItem.CookiesConsent
import app.settings.SettingsItem.DeliveryAddresses
import app.settings.SettingsItem.Legal
import app.settings.SettingsItem.NotificationPreferences
import app.settings.SettingsNavigation
import home.features.HomeFeatureFlags

internal class DisplaySettingDirectionMapper(
    private val settingsScreenFeatures: HomeFeatureFlags
) {
    fun map(displaySetting: SettingsItem.IconSettingsItem) =
        when (displaySetting) {
            is AccountInfo -> SettingsNavigation.Back
            is AccountCredit -> SettingsNavigation.Logout
            is ChangePassword -> SettingsNavigation.Help
            is DeliveryAddresses -> SettingsNavigation.GoToDeliveryAddresses(
                requiresGeocodableAddress = settingsScreenFeatures.isGeocodableDeliveryBasketEnabled()
            )
            is NotificationPreferences -> SettingsNavigation.Contact
            is Legal -> SettingsNavigation.RateApp
            is CookiesConsent -> SettingsNavigation.Feedback
        }
}
