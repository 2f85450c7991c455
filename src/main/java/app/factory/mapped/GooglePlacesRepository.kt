/*
 * Wraps a PlacesRepository client for autocomplete and place-details lookups, running each call on
 * the IO dispatcher from DispatcherProvider. A thrown error becomes the left side and a response
 * becomes the right side. Both sides are reported through ApiLogReporter before the result is
 * returned.
 */
package app.factory.mapped

import app.coroutines.DispatcherProvider
import app.places.PlacesRepository
import app.provider.ApiErrorInfo
import app.provider.ApiLogReporter
import app.provider.GoogleApiStatusInfo
import either.left
import either.onLeft
import either.onRight
import either.right
import geocoding.ApiStatus
import kotlinx.coroutines.withContext

class GooglePlacesRepository(
    private val coroutineContexts: DispatcherProvider,
    private val client: PlacesRepository,
    private val locationLogger: ApiLogReporter
) {
    // Get predictions from Google
    suspend fun getAutocompletePredictions(
        input: String?,
        language: String?,
        components: String?
    ) = withContext(coroutineContexts.io) {
        // Built once so status and error logs carry the same inputs; a null argument shows up as
        // the text "null".
        val params = "input: $input, language: $language, components: $components"
        val result = try {
            right(client.getAutocompletePredictions(input, language, components))
        } catch (error: Throwable) {
            left(error)
        }.onRight { result ->
            if (result.status != ApiStatus.OK) {
                // A non-OK status is only logged, so the response stays on the right side and
                // callers must check its status themselves.
                locationLogger.logGoogleApiStatus(
                    GoogleApiStatusInfo(
                        "PlaceAutocomplete",
                        params,
                        result.status
                    )
                )
            }
            result
        }.onLeft { error ->
            locationLogger.logApiError(
                ApiErrorInfo(PROVIDER, "PlaceAutocomplete", params, error)
            )
            error
        }

        result
    }

    // Get details about a specific place_id
    suspend fun getPlaceById(placeId: String?) = withContext(coroutineContexts.io) {
        // Uses the same capture-and-log pattern as autocomplete, under the "PlaceDetails" label.
        val params = "placeId: $placeId"
        val result = try {
            right(client.getPlaceDetails(placeId))
        } catch (error: Throwable) {
            left(error)
        }.onRight { result ->
            if (result.status != ApiStatus.OK) {
                locationLogger.logGoogleApiStatus(
                    GoogleApiStatusInfo(
                        "PlaceDetails",
                        params,
                        result.status
                    )
                )
            }
            result
        }.onLeft { error ->
            locationLogger.logApiError(ApiErrorInfo(PROVIDER, "PlaceDetails", params, error))
            error
        }

        result
    }

    companion object {
        /**
         * Sent only with error logs; status logs carry just the operation label.
         */
        const val PROVIDER = "Google"
    }
}
