/*
 * Lists what map-based checkout code drives on screen: location states, the search box, loading,
 * the marker icon, and road or satellite mode. LocationErrorHandler and MapModeController call
 * into it.
 */
package app.checkout.injection

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.checkout.analytics.MapMode
import com.renvalio.checkout.ui.nativecheckout.widgets.ToggleState
import com.renvalio.location.api.model.domain.Location

interface CheckoutMapView {
    fun showLocationPermissionRequest()
    fun retryLocation()
    fun showSearchBox()
    fun showLocation(location: Location)
    fun setMarkerIcon(@DrawableRes markerIconRes: Int)
    fun setMapModeDescription(@StringRes stringRes: Int)
    fun setMapToggleState(state: ToggleState)
    fun setLoading(loading: Boolean)
    /**
     * MapModeController passes GoogleMap type constants here, such as MAP_TYPE_NORMAL and
     * MAP_TYPE_HYBRID.
     */
    fun setMapType(mapType: Int)
    fun setMapMode(mapMode: MapMode)
}
