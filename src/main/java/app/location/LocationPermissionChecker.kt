/*
 * Tells whether the application holds fine or coarse location permission, checking each through
 * ContextCompat against the application context.
 */
package app.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class LocationPermissionChecker(private val application: Application) {

  private fun hasCoarsePermission(): Boolean {
    return ContextCompat.checkSelfPermission(application, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
  }

  private fun hasFinePermission(): Boolean {
    return ContextCompat.checkSelfPermission(application, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
  }

  /**
   * Fine is checked first, and coarse is queried only when fine is not granted.
   */
  fun hasLocationPermission(): Boolean = hasFinePermission() || hasCoarsePermission()

}
