/*
 * Fetches place autocomplete predictions and place details through GooglePlacesService. Each
 * request adds two configuration values and a session token from SessionTokenProvider.
 */
package app.places

import app.config.AppConfiguration
import app.places2.SessionTokenProvider
import com.renvalio.location.api.places.service.GooglePlacesService
import geocoding.ApiResponse
import geocoding.PlaceDetailsResponse

class PlacesRepository(
    private val googlePlacesService: GooglePlacesService,
    private val config: AppConfiguration,
    private val googlePlacesSession: SessionTokenProvider) {

    suspend fun getAutocompletePredictions(query: String?, radius: String?, restrictions: String?): ApiResponse {
        // Both config values are asserted with !!, so if either is null a NullPointerException is
        // thrown before any request. This call may create a session token when none exists.
        return googlePlacesService.getAutocompletePredictions(
            config.websiteUrl!!, key = config.schema!!, input = query,
            radius = radius, filter = restrictions,
            sessionToken = googlePlacesSession.getOrCreateSessionToken())
    }

    suspend fun getPlaceDetails(placeId: String?): PlaceDetailsResponse {
        // Details use getSessionToken instead of getOrCreateSessionToken, so no new token is made
        // here, and the response is limited to the listed fields.
        return googlePlacesService.getPlaceById(config.websiteUrl!!, key = config.schema!!,
            placeId = placeId, sessionToken = googlePlacesSession.getSessionToken(),
            fields = "address_component,adr_address,formatted_address,geometry,name,place_id")
    }
}
