/*
 * Keeps the map type, pin icon, content description and toggle of a LocationMapView consistent.
 * applyMode sets the look from a GoogleMap map type constant at startup, and switchMode responds
 * to the toggle and also reports the chosen MapType to the view.
 */
package app.location.map

import com.google.android.gms.maps.GoogleMap
import com.renvalio.location.R
import com.renvalio.location.widget.ToggleState
import location.map.MapType

class MapModeController {

    fun applyMode(
        view: LocationMapView,
        mode: Int?
    ) {
        // A null mode falls back to the hybrid look; any other constant, such as MAP_TYPE_TERRAIN,
        // matches no branch and leaves the view unchanged.
        when (mode) {
            GoogleMap.MAP_TYPE_NORMAL -> {
                showRoadMap(view)
                view.setToggleState(ToggleState.FIRST)
            }
            GoogleMap.MAP_TYPE_HYBRID,
            null -> {
                showSatelliteMap(view)
                view.setToggleState(ToggleState.SECOND)
            }
        }
    }

    fun switchMode(
        toState: ToggleState,
        view: LocationMapView
    ) {
        // Every state other than FIRST selects the satellite look.
        if (toState === ToggleState.FIRST) {
            showRoadMap(view)
            view.setMapType(MapType.NORMAL)
        } else {
            showSatelliteMap(view)
            view.setMapType(MapType.SATELLITE)
        }
    }

    private fun showSatelliteMap(view: LocationMapView) {
        view.setMapMode(GoogleMap.MAP_TYPE_HYBRID)
        view.setPinIcon(R.drawable.ic_location_pin_inverted_global)
        view.setContentDescription(R.string.global_map_mode_toggle_satellite_content_description)
    }

    private fun showRoadMap(view: LocationMapView) {
        view.setMapMode(GoogleMap.MAP_TYPE_NORMAL)
        view.setPinIcon(R.drawable.ic_location_pin_global)
        view.setContentDescription(R.string.global_map_mode_toggle_road_content_description)
    }
}
