package app.injection.context

import com.renvalio.location.api.model.domain.Location
import either.Result

/**
 * Provides the user's location.
 */
interface UserLocationProvider {
    /**
     * Accuracy is required unless a caller passes false.
     */
    suspend fun getUserLocation(
        requireAccuracy: Boolean = true,
    ): Result<Throwable, Location>
}
