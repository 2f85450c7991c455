/*
 * Reads the map screen's launch extras into a MapValidationConfiguration and fills in defaults for
 * anything missing. The initial location comes from the extras when both coordinates are present,
 * otherwise from the injected CountryMapCenter, and the map mode is reduced to road or hybrid.
 */
package app.location.map

import android.content.Intent
import app.crashlog.logDebug
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

/**
 * Invoking an instance as a function returns its class name.
 */
class ResolveMapValidationConfigurationUseCase(
    private val defaultMapLocationProvider: CountryMapCenter,
) : () -> String by { "ResolveMapValidationConfigurationUseCase" } {

    fun resolve(intent: Intent): MapValidationConfiguration {

        // Throws IllegalArgumentException when the intent carries no extras at all.
        val bundle = requireNotNull(
            intent.extras,
            lazyMessage = { "Should not initialise this activity without the appropriate information in the bundle." }
        )

        val initialLocation =
            when {
                // Both keys are required; with only the latitude present, the country center is
                // used instead.
                bundle.containsKey(Keys.ADDRESS_LATITUDE) &&
                bundle.containsKey(Keys.ADDRESS_LONGITUDE) -> {
                    LatLng(
                        /* latitude = */ bundle.getDouble(Keys.ADDRESS_LATITUDE),
                        /* longitude = */ bundle.getDouble(Keys.ADDRESS_LONGITUDE)
                    )
                }
                else -> {
                    logDebug(FallbackLocationMessage)
                    defaultMapLocationProvider.getCenter()
                }
            }

        // Missing extras default to preferring device location, zoom 18 and hybrid mode, because
        // an absent USE_ROAD_MAP reads as false.
        return MapValidationConfiguration(
            consumerAddress = bundle.getParcelable(Keys.CONSUMER_ADDRESS),
            preferDeviceLocation = bundle.getBoolean(Keys.PREFER_DEVICE_LOCATION, true),
            zoomLevel = bundle.getFloat(Keys.ZOOM_LEVEL, 18f),
            initialLocation = initialLocation,
            mapMode =
                if (bundle.getBoolean(Keys.USE_ROAD_MAP))
                    GoogleMap.MAP_TYPE_NORMAL
                else
                    GoogleMap.MAP_TYPE_HYBRID
        )
    }

    private object FallbackLocationMessage : () -> String {
        override fun invoke() =
            "No Lat/Lng provided in dispatched parameters, falling back to default location"
    }

    // Extra keys that callers must use when building the launching intent.
    object Keys {
        const val USE_ROAD_MAP = "use_road_mode"
        const val PREFER_DEVICE_LOCATION = "prefer_device_location"
        const val ADDRESS_LATITUDE = "address_latitude"
        const val ADDRESS_LONGITUDE = "address_longitude"
        const val ZOOM_LEVEL = "zoom_level"
        const val CONSUMER_ADDRESS = "consumer_address"
    }
}
