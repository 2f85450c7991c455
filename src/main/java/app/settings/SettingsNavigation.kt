/*
 * Lists the navigation targets the settings screen can request. Only GoToDeliveryAddresses carries
 * data, and callers must pass requiresGeocodableAddress because that parameter has no default.
 */
package app.settings

import com.renvalio.dispatcher.model.ConsumerAddress

sealed class SettingsNavigation {
    object Logout : SettingsNavigation()
    object Back : SettingsNavigation()
    object Help : SettingsNavigation()
    data class GoToDeliveryAddresses(
        val returnAddressOnClick: Boolean = false,
        val initialAddress: ConsumerAddress? = null,
        val requiresGeocodableAddress: Boolean
    ) : SettingsNavigation()
    object RateApp : SettingsNavigation()
    object Contact : SettingsNavigation()
    object Feedback : SettingsNavigation()
}
