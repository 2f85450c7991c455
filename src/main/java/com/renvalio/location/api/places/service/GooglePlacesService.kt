package com.renvalio.location.api.places.service

import geocoding.ApiResponse
import geocoding.PlaceDetailsResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Google Places: address autocomplete and the details of a chosen place, both in one session
 * (sessiontoken) so that Google bills them as one lookup.
 */
interface GooglePlacesService {
    /**
     * radius carries the language and filter the component filter (e.g. "country:GB"), as
     * PlacesRepository passes them.
     */
    @GET("/maps/api/place/autocomplete/json")
    suspend fun getAutocompletePredictions(
        @Header("Referer") referer: String,
        @Query("key") key: String,
        @Query("input") input: String?,
        @Query("language") radius: String?,
        @Query("components") filter: String?,
        @Query("sessiontoken") sessionToken: String
    ): ApiResponse

    @GET("/maps/api/place/details/json")
    suspend fun getPlaceById(
        @Header("Referer") referer: String,
        @Query("key") key: String,
        @Query("place_id") placeId: String?,
        @Query("sessiontoken") sessionToken: String,
        @Query("fields") fields: String
    ): PlaceDetailsResponse
}
