/*
 * Retrofit calls to the Google Geocoding JSON endpoint. One geocodes free text, limited by a
 * components filter. The other reverse-geocodes a latlng string. Both send a Referer header and
 * the API key.
 */
package com.renvalio.location.api.geo.service

import geocoding.ApiGeolocationResult
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface GoogleGeolocationService {
    @GET("/maps/api/geocode/json")
    suspend fun getGeocodedAddressSuggestionsForAddress(
        @Header("Referer") origin: String,
        @Query("address") address: String,
        @Query("components") countryParam: String,
        @Query("key") apiKey: String,
    ): ApiGeolocationResult

    @GET("/maps/api/geocode/json")
    suspend fun getGeocodedAddressesFromLatLng(
        @Header("Referer") origin: String,
        @Query("latlng") latlng: String,
        @Query("key") apiKey: String
    ): ApiGeolocationResult
}
