/*
 * Abstracts getting the user's location as a Result, requiring accuracy unless the caller opts
 * out.
 */
package app.injection.context

import com.renvalio.location.api.model.domain.Location
import app.result.Result2 as Result

/**
 * Provides the user's location.
 */
interface UserLocationProvider {
    suspend fun getUserLocation(
        requireAccuracy: Boolean = true,
    ): Result<Throwable, Location>
}
