/*
 * Measures the approximate distance between two map points in whole meters.
 */
package app.checkout3

import android.location.Location
import com.google.android.gms.maps.model.LatLng

fun distanceInMeters(initialLocation: LatLng, finalLocation: LatLng): Int {
    val results = FloatArray(1)
    Location.distanceBetween(
        initialLocation.latitude,
        initialLocation.longitude,
        finalLocation.latitude,
        finalLocation.longitude,
        results
    )
    // Truncates toward zero, so 12.9 m becomes 12.
    return results[0].toInt()
}
