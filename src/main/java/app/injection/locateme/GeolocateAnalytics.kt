/*
 * Sends geolocation analytics to an EventConsumer. Dialog clicks and outcomes go through
 * trackDialogEvent with one fixed label each, while screen views and location permission answers
 * are built here as separate events.
 */
package app.injection.locateme

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent

class GeolocateAnalytics(private val eventLogger: EventConsumer) {

    /**
     * Each track method sends its event at once and keeps no state, so the methods may be called
     * in any order.
     */
    fun trackClickEnterPostcode() {
        trackDialogEvent(
            eventLogger,
            eventLabel = "click_enter_postcode"
        )
    }

    fun trackGeolocate() {
        trackDialogEvent(
            eventLogger,
            eventLabel = "geolocate"
        )
    }

    /**
     * Sends two events in order: first the dialog event labelled view_dialog_geolocate, then a
     * Screen event for /geolocate.
     */
    fun trackViewDialogGeolocate() {
        trackDialogEvent(
            eventLogger,
            eventLabel = "view_dialog_geolocate"
        )
        val analyticsEvent = AnalyticsEvent.builder("Screen")
            .put(
                "screen",
                "/geolocate"
            )
            .build()
        eventLogger.handle(analyticsEvent)
    }

    fun trackErrorGeolocate() {
        trackDialogEvent(
            eventLogger,
            eventLabel = "error_geolocate"
        )
    }

    fun trackValidGeolocate() {
        trackDialogEvent(
            eventLogger,
            eventLabel = "valid_geolocate"
        )
    }

    /**
     * Both permission methods build a Permission event naming Location and differ only in the
     * permissionResponse value, Accepted or Rejected.
     */
    fun trackLocationPermissionAccepted() {
        val analyticsEvent = AnalyticsEvent.builder("Permission")
            .put(
                "permissionName",
                "Location"
            )
            .put(
                "permissionResponse",
                "Accepted"
            )
            .build()
        eventLogger.handle(analyticsEvent)
    }

    fun trackLocationPermissionRejected() {
        val analyticsEvent = AnalyticsEvent.builder("Permission")
            .put(
                "permissionName",
                "Location"
            )
            .put(
                "permissionResponse",
                "Rejected"
            )
            .build()
        eventLogger.handle(analyticsEvent)
    }
}
