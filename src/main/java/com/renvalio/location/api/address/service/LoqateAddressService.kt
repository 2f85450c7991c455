/*
 * Declares Retrofit suspend calls for an address lookup service: a text search, a follow-up search
 * by container id, and a retrieve by id that also asks for coordinates. Every call sends a Referer
 * header and a Key query parameter that has a default value.
 */
package com.renvalio.location.api.address.service

import api.ApiFindAddressResponse
import api.ApiRetrieveAddressResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface LoqateAddressService {
    @GET("Capture/Interactive/Find/v1.1/json3.ws")
    suspend fun findAddresses(
        @Header("Referer") refererHeader: String,
        @Query("Key") apiKey: String = "LOQATE_API_KEY_PLACEHOLDER",
        @Query("Text") query: String,
        @Query("Countries") countries: String = "gb",
        @Query("Limit") maxResults: Int = 20
    ): ApiFindAddressResponse

    /**
     * Calls the same Find endpoint but sends Container instead of Text, with no country or limit
     * parameters.
     */
    @GET("Capture/Interactive/Find/v1.1/json3.ws")
    suspend fun findAddressesForContainer(
        @Header("Referer") refererHeader: String,
        @Query("Key") apiKey: String = "LOQATE_API_KEY_PLACEHOLDER",
        @Query("Container") container: String
    ): ApiFindAddressResponse

    /**
     * Field1Format and Field2Format default to the templates {Latitude} and {Longitude}, so the
     * response's extra fields carry the coordinates.
     */
    @GET("Capture/Interactive/Retrieve/v1/json3.ws")
    suspend fun retrieveAddressWithLocation(
        @Header("Referer") refererHeader: String,
        @Query("Key") apiKey: String = "LOQATE_API_KEY_PLACEHOLDER",
        @Query("Id") id: String,
        @Query("Field1Format") latitude: String = "{Latitude}",
        @Query("Field2Format") longitude: String = "{Longitude}"
    ): ApiRetrieveAddressResponse

    companion object
}
