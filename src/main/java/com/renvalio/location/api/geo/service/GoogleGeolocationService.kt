package com.renvalio.location.api.geo.service

import geocoding.ApiGeolocationResult
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface GoogleGeolocationService {
    /**
     * Forward geocoding; components narrows results, e.g. to one country, using Google's component
     * filter syntax.
     */
    @GET("/maps/api/geocode/json")
    suspend fun getGeocodedAddressSuggestionsForAddress(
        @Header("Referer") referer: String,
        @Query("address") address: String,
        @Query("components") components: String,
        @Query("key") key: String,
    ): ApiGeolocationResult

    /**
     * Reverse geocoding; latLng is a "lat,lng" string such as "51.5,-0.12".
     */
    @GET("/maps/api/geocode/json")
    suspend fun getGeocodedAddressesFromLatLng(
        @Header("Referer") referer: String,
        @Query("latlng") latLng: String,
        @Query("key") key: String
    ): ApiGeolocationResult
}
