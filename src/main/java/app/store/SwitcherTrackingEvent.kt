/*
 * Switcher events: opening the switcher, or clicking a given country.
 */
package app.store

import app.config.Country

sealed class SwitcherTrackingEvent {
    object SwitcherStart : SwitcherTrackingEvent()
    data class Click(val countryCode: Country) : SwitcherTrackingEvent()
}
