/*
 * Gets the user's location in three steps: permission, then location settings, then the fix
 * itself. It stops at the first failure and returns that error.
 */
package app.injection.context

import app.prefs.AppPreferences
import com.renvalio.location.api.model.domain.Location
import app.result.Result2 as Either
import app.result.left
import app.result.right

class LocationServiceProd(
    private val androidLocationWrapper: AndroidLocationWrapper,
    private val preferences: AppPreferences,
) : UserLocationProvider {

    override suspend fun getUserLocation(allowPrompt: Boolean): Either<Throwable, Location> {
        val permission: Either<Throwable, Unit> = when (androidLocationWrapper.hasLocationPermission()) {
            true -> Unit.right()
            // The stored denial flag travels with the error so LocationErrorHandler can choose
            // between the rationale UI and the system dialog.
            false -> RationaleRequiredException(preferences.isLocationPermissionDenied).left()
        }
        val settings: Either<Throwable, Unit> = when (permission) {
            is Either.Success -> androidLocationWrapper.checkLocationSettings()
            is Either.Failure -> permission.value.left()
        }
        // allowPrompt reaches only the final fetch.
        return when (settings) {
            is Either.Success -> androidLocationWrapper.getUserLocation(allowPrompt)
            is Either.Failure -> settings.value.left()
        }
    }
}
