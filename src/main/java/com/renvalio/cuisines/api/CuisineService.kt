/*
 * Retrofit calls that fetch cuisine types, either by a postcode path segment or by latitude and
 * longitude query parameters. Each returns a Call that the caller must enqueue or execute, and
 * each sends the caller's Accept-Language header.
 */
package com.renvalio.cuisines.api

import app.cuisine2.CuisineTypesResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The cuisines served at a postcode or a point, grouped in containers.
 */
interface CuisineService {

    @GET("cuisines/bypostcode/{postcode}")
    fun getCuisines(
        @Path("postcode") postcode: String,
        @Header("Accept-Language") acceptLanguage: String
    ): Call<CuisineTypesResponse>

    /**
     * Coordinates are sent as query parameters, not as path segments like the postcode.
     */
    @GET("cuisines/bylatlong")
    fun getCuisinesByLatLng(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Header("Accept-Language") acceptLanguage: String
    ): Call<CuisineTypesResponse>
}
