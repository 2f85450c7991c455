package app.injection.context

import app.prefs.AppPreferences
import com.renvalio.location.api.model.domain.Location
import either.Either
import either.left
import either.right

class LocationServiceProd(
    private val androidLocationWrapper: AndroidLocationWrapper,
    private val preferences: AppPreferences,
) : UserLocationProvider {

    /**
     * Checks permission, then location settings, then fetches the location. The first failure is
     * returned and later steps are skipped.
     */
    override suspend fun getUserLocation(allowPrompt: Boolean): Either<Throwable, Location> {
        val permission: Either<Throwable, Unit> = when (androidLocationWrapper.hasLocationPermission()) {
            true -> Unit.right()
            // The stored denial flag decides whether the handler shows a rationale or requests the
            // permission directly.
            false -> RationaleRequiredException(preferences.locationPermissionDenied).left()
        }
        val settings: Either<Throwable, Unit> = when (permission) {
            is Either.Right -> androidLocationWrapper.checkLocationSettings()
            is Either.Left -> permission.value.left()
        }
        return when (settings) {
            is Either.Right -> androidLocationWrapper.getUserLocation(allowPrompt)
            is Either.Left -> settings.value.left()
        }
    }
}
