package app.location.map

import com.google.android.gms.maps.model.LatLng

/**
 * A null receiver counts as valid, since it is not (0, 0).
 */
internal fun LatLng?.isValidLatLng(): Boolean {

    return isNonZeroLatLng()
}

// (0, 0) is treated as an unset location
private fun LatLng?.isNonZeroLatLng() = this != LatLng(0.0, 0.0)
