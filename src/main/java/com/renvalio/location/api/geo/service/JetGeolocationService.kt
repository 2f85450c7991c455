/*
 * POSTs a geocoding request to a path for each tenant and parses the reply as a Mapbox GeoJSON
 * Feature. The country argument fills the tenant segment.
 */
package com.renvalio.location.api.geo.service

import com.mapbox.geojson.Feature
import api.geocoding.ApiGeocodingRequest
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface JetGeolocationService {
    @POST("/geocode/{tenant}")
    @Headers("Error-Reponse: true")
    suspend fun getGeocodedAddressSuggestionsForAddress(
        @Path("tenant") country: String,
        @Body request: ApiGeocodingRequest
    ): Feature
}
