/*
 * Reports whether location services are switched on, by asking LocationManagerCompat about the
 * system LocationManager.
 */
package app.locationcompat

import android.app.Application
import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/** Tells whether the device's location services are switched on. */
class LocationCompatUtil(private val application: Application) {

    fun isLocationCompatEnabled(): Boolean {
        // If the service is missing or is not a LocationManager, the safe cast makes the method
        // return false instead of throwing.
        val manager = application.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }
}
