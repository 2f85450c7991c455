/*
 * Resolves a latitude/longitude pair to a postcode on the IO dispatcher. Anything thrown by the
 * finder becomes a failure. A returned result counts as success only when it is flagged successful
 * and holds a non-blank postcode.
 */
package app.injection.context

import app.coroutines.DispatcherProvider
import com.renvalio.location.LocationFinder
import com.renvalio.location.find
import app.result.EitherFactory
import app.result.Result2 as Result
import kotlinx.coroutines.withContext

/**
 * Use case to get the detected postcode for a given latitude/longitude pair.
 *
 * It uses a [LocationFinder] to get the detected postcode.
 */
class GetPostcodeUseCase(
    private val locationFinder: LocationFinder,
    private val coroutineContexts: DispatcherProvider,
) {
    suspend operator fun invoke(latitude: Double, longitude: Double): Result<Throwable, String> {
        return withContext(coroutineContexts.io) {
            when (val result = try {
                EitherFactory.success(locationFinder.find(latitude, longitude))
            } catch (e: Throwable) {
                EitherFactory.failure(e)
            }) {
                is Result.Success -> {
                    val finderResult = result.value
                    // Whitespace-only or null postcodes fail here even when isSuccessful() is
                    // true.
                    if (finderResult.isSuccessful() && finderResult.postcode != null && finderResult.postcode?.isNotBlank() == true
                    ) {
                        EitherFactory.success(finderResult.postcode!!)
                    } else {
                        // This branch also covers results flagged successful but lacking a
                        // postcode; they still return finderResult.error.
                        EitherFactory.failure(finderResult.error)
                    }
                }

                is Result.Failure -> {
                    EitherFactory.failure(result.value)
                }
            }
        }
    }
}
