package analytics.location

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import location.map.MapType

/**
 * Analytics tracker capable of firing events relating to the Location feature.
 *
 * @param eventLogger The event consumer for which analytics events should be pushed.
 */
class LocationAnalytics(
        private val eventLogger: EventConsumer
) {
    //    Permission - permissionName - Location, permissionResponse - Accepted
    fun trackPermissionAccepted() {
        // Each call builds and pushes exactly one event. Nothing is deduplicated or rate limited
        // here.
        eventLogger.handle(AnalyticsEvent.builder("Permission")
                .addParameter("permissionName", "Location")
                .addParameter("permissionResponse", "Accepted")
                .build())
    }

    //    Permission - permissionName - Location, permissionResponse - Rejected
    fun trackPermissionRejected() {
        eventLogger.handle(AnalyticsEvent.builder("Permission")
                .addParameter("permissionName", "Location")
                .addParameter("permissionResponse", "Rejected")
                .build())
    }

    //    Permission - permissionName - Location, permissionAction - click_settings
    fun trackSettingsClick() {
        // Carries permissionAction instead of permissionResponse, so it records neither an
        // acceptance nor a rejection.
        eventLogger.handle(AnalyticsEvent.builder("Permission")
                .addParameter("permissionName", "Location")
                .addParameter("permissionAction", "click_settings")
                .build())
    }

    //    Map - map_name - confirm_address
//    Map - map_action - layer_road / layer_satellite
    fun trackMapLayerChange(mode: MapType) {
        // map_name is always confirm_address, so this tracker reports map events from that map
        // only.
        eventLogger.handle(AnalyticsEvent.builder("Map").apply {
            addParameter("map_name", "confirm_address")
            // Every map type other than NORMAL is reported as layer_satellite.
            addParameter("map_action", if (mode == MapType.NORMAL) "layer_road" else "layer_satellite")
        }.build())
    }

    //    Map - map_name - confirm_address
//    Map - map_action - click_geolocate
    fun trackGeolocateClick() {
        eventLogger.handle(AnalyticsEvent.builder("Map").apply {
            addParameter("map_name", "confirm_address")
            addParameter("map_action", "click_geolocate")
        }.build())
    }
}
