/*
 * Declares the display operations a location map screen must offer: LocationPresenter drives
 * loading, location and permission feedback through it, and MapModeController drives map type, pin
 * icon, toggle and description.
 */
package app.location.map

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.renvalio.location.api.model.domain.Location
import com.renvalio.location.widget.ToggleState
import location.map.MapType

interface LocationMapView {
    fun setContentDescription(@StringRes descriptionResId: Int)

    fun setPinIcon(@DrawableRes pinIconId: Int)

    fun setMapType(mapType: MapType)

    fun setMapMode(mapMode: Int)

    fun setToggleState(state: ToggleState)

    fun showLocation(location: Location)

    fun clearLocation()

    fun retryLocation()

    fun showPermissionDenied()

    fun setLoading(loading: Boolean)
}
