/*
 * Location providers, each paired with a readable string name.
 */
package com.renvalio.location.api.model.domain

enum class LocationProvider(val provider: String) {
    GOOGLE("Google"),
    LOQATE("Loqate"),
    DEFAULT_MAP_LOCATION("Default Location"),
    UNKNOWN("Unknown")

}
