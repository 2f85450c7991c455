/*
 * Reports address-confirmation map activity as analytics events. Each method builds one
 * AnalyticsEvent, passes it to the EventConsumer and keeps nothing between calls. Map events carry
 * map name "confirm_address" plus a map_action. Those about a map session read their values from a
 * caller-supplied MapTrackingData, whose GeocodingSource is first turned into a lowercase label.
 * Permission, screen and geocoding-quality events use their own fixed keys.
 */
package app.checkout.analytics

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent

class ConfirmAddressTracker(private val eventLogger: EventConsumer) {
    /**
     * The when has no else and covers every enum constant, so adding a GeocodingSource constant
     * will not compile until it gets a label here.
     */
    private fun GeocodingSource.trackingName() = when (this) {
        GeocodingSource.GOOGLE_GEOCODING -> "google_geocoding"
        GeocodingSource.LOQATE_FIND -> "loqate_find"
        GeocodingSource.LOQATE_GEOCODING -> "loqate_geocoding"
        GeocodingSource.DEFAULT_MAP_LOCATION -> "default_map_location"
        GeocodingSource.UNKNOWN -> "unknown"
    }

    fun logLocationPermissionAccepted() {
        eventLogger.handle(
            AnalyticsEvent.builder("Permission")
                .addString("permissionName", "Location")
                .addString("permissionResponse", "Accepted")
                .build()
        )
    }

    fun logMapCancel(trackingData: MapTrackingData) {
        eventLogger.handle(
            AnalyticsEvent.builder("Map")
                .addString("map_name", "confirm_address")
                .addString("map_action", "cancel")
                .addString("map_positionSource", trackingData.source.trackingName())
                .addInt("map_interactions", trackingData.interactions)
                .addInt("map_pinChangeDelta", trackingData.distanceMovedInMetres)
                .addDouble("map_zoom", trackingData.zoom)
                .build()
        )
    }

    /**
     * Adds map_error from trackingData.error, which is the empty string when the caller keeps the
     * default.
     */
    fun logMapError(trackingData: MapTrackingData) {
        eventLogger.handle(
            AnalyticsEvent.builder("Map")
                .addString("map_name", "confirm_address")
                .addString("map_action", "error")
                .addString("map_positionSource", trackingData.source.trackingName())
                .addInt("map_interactions", trackingData.interactions)
                .addInt("map_pinChangeDelta", trackingData.distanceMovedInMetres)
                .addDouble("map_zoom", trackingData.zoom)
                .addString("map_error", trackingData.error)
                .build()
        )
    }

    /**
     * Uses the same label format as CheckoutTracker.logGeocodingQualityData, such as "3|80", but
     * under screenName "/checkout/confirm_address_map".
     */
    fun logGeocodingQuality(trackingData: GeocodingQualityData) {
        eventLogger.handle(
            AnalyticsEvent.builder("SimpleV2")
                .addString("screenName", "/checkout/confirm_address_map")
                .addString("eventCategory", "system")
                .addString("eventAction", "geocoding_quality")
                .addString("eventLabel", "${trackingData.accuracy}|${trackingData.matchScore}")
                .build()
        )
    }

    /**
     * Any mode other than NORMAL counts as satellite, so SATELLITE gives "layer_satellite". The
     * layer name itself is sent as map_action.
     */
    fun logLayerChanged(mode: MapMode) {
        val layer = if (mode == MapMode.NORMAL) "layer_road" else "layer_satellite"
        eventLogger.handle(
            AnalyticsEvent.builder("Map")
                .addString("map_name", "confirm_address")
                .addString("map_action", layer)
                .build()
        )
    }

    fun logGeolocateClick() {
        eventLogger.handle(
            AnalyticsEvent.builder("Map")
                .addString("map_name", "confirm_address")
                .addString("map_action", "click_geolocate")
                .build()
        )
    }

    /**
     * Same Permission event as logLocationPermissionAccepted, with permissionResponse "Rejected".
     */
    fun logLocationPermissionRejected() {
        eventLogger.handle(
            AnalyticsEvent.builder("Permission")
                .addString("permissionName", "Location")
                .addString("permissionResponse", "Rejected")
                .build()
        )
    }

    fun logScreenView() {
        eventLogger.handle(
            AnalyticsEvent.builder("Screen")
                .addString("screenName", "/checkout/confirm_address_map")
                .build()
        )
    }

    /**
     * Sends the key permissionAction instead of permissionResponse, so this event differs from the
     * accept and reject events by key rather than by value.
     */
    fun logLocationSettingsClick() {
        eventLogger.handle(
            AnalyticsEvent.builder("Permission")
                .addString("permissionName", "Location")
                .addString("permissionAction", "click_settings")
                .build()
        )
    }

    /**
     * The start event carries only source and zoom; interactions and pin movement are sent at
     * submit, cancel or error.
     */
    fun logMapStart(trackingData: MapTrackingData) {
        eventLogger.handle(
            AnalyticsEvent.builder("Map")
                .addString("map_name", "confirm_address")
                .addString("map_action", "start")
                .addString("map_positionSource", trackingData.source.trackingName())
                .addDouble("map_zoom", trackingData.zoom)
                .build()
        )
    }

    /**
     * distanceMovedInMetres is sent as an Int under map_pinChangeDelta, together with the
     * interaction count and the zoom.
     */
    fun logMapSubmit(trackingData: MapTrackingData) {
        eventLogger.handle(
            AnalyticsEvent.builder("Map")
                .addString("map_name", "confirm_address")
                .addString("map_action", "submit")
                .addString("map_positionSource", trackingData.source.trackingName())
                .addInt("map_interactions", trackingData.interactions)
                .addInt("map_pinChangeDelta", trackingData.distanceMovedInMetres)
                .addDouble("map_zoom", trackingData.zoom)
                .build()
        )
    }
}
