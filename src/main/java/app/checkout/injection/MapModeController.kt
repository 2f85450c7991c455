/*
 * Switches a CheckoutMapView between road and satellite looks, each pairing a GoogleMap map type
 * with a marker icon and a content description. updateMapMode starts from a map type and also sets
 * the toggle, while setMapState starts from the toggle and also reports the MapMode.
 */
package app.checkout.injection

import app.checkout.CheckoutFeatureFlags
import app.checkout.analytics.MapMode
import com.google.android.gms.maps.GoogleMap
import com.renvalio.checkout.ui.R
import com.renvalio.checkout.ui.nativecheckout.widgets.ToggleState

class MapModeController(private val nativeCheckoutFeatures: CheckoutFeatureFlags) {

    private fun showRoadMap(view: CheckoutMapView) {
        view.setMapType(GoogleMap.MAP_TYPE_NORMAL)
        view.setMarkerIcon(R.drawable.ic_location_pin)
        view.setMapModeDescription(R.string.map_mode_toggle_road_content_description)
    }

    private fun showSatelliteMap(view: CheckoutMapView) {
        view.setMapType(GoogleMap.MAP_TYPE_HYBRID)
        view.setMarkerIcon(R.drawable.ic_location_pin_inverted)
        view.setMapModeDescription(R.string.map_mode_toggle_satellite_content_description)
    }

    fun updateMapMode(view: CheckoutMapView, mapType: Int?) {
        // The when is a statement, so a type with no branch, for example
        // GoogleMap.MAP_TYPE_TERRAIN, changes nothing on the view.
        when (mapType) {
            GoogleMap.MAP_TYPE_NORMAL -> {
                showRoadMap(view)
                view.setMapToggleState(ToggleState.FIRST)
            }
            GoogleMap.MAP_TYPE_HYBRID -> {
                showSatelliteMap(view)
                view.setMapToggleState(ToggleState.SECOND)
            }
            null ->
                if (!nativeCheckoutFeatures.isMapValidationFallback) {
                    showRoadMap(view)
                    view.setMapToggleState(ToggleState.FIRST)
                } else {
                    showSatelliteMap(view)
                    view.setMapToggleState(ToggleState.SECOND)
                }
        }
    }

    fun setMapState(toState: ToggleState, view: CheckoutMapView) {
        // Any state other than FIRST is treated as satellite.
        if (toState == ToggleState.FIRST) {
            showRoadMap(view)
            view.setMapMode(MapMode.NORMAL)
        } else {
            showSatelliteMap(view)
            view.setMapMode(MapMode.SATELLITE)
        }
    }
}
