/*
 * Two-valued outcome of a location permission check: granted or denied.
 */
package app.location.map

sealed class LocationPermissionState {
    object Granted : LocationPermissionState()
    object Denied : LocationPermissionState()
}
