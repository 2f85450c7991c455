package com.renvalio.reviews.network.api

import reviews.MenuManifest
import reviews.MenuOverride
import reviews.ReviewsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ReviewsService {

    /**
     * The header asks for a personalised menu. Retrofit leaves null query values out of the URL.
     */
    @Headers("Personalisation: true")
    @GET("restaurant/{country_code}/{restaurant_id}/menu/dynamic")
    suspend fun getMenuOverride(
        @Path("country_code") countryCode: String,
        @Path("restaurant_id") restaurantId: String,
        @Query("areaId") areaId: String?,
        @Query("latLong") latLong: String?,
        @Query("orderTime") orderTime: String?
    ): MenuOverride

    /**
     * offset and limit page the reviews: the page number and the page size. This returns a Call that the caller must execute or
     * enqueue.
     */
    @GET("restaurants/{country_code}/{restaurant_id}/reviews")
    fun getReviews(
        @Path("country_code") country: String,
        @Path("restaurant_id") restaurantId: String,
        @Query("offset") pageNumber: Int,
        @Query("limit") pageSize: Int
    ): Call<ReviewsResponse>

    /**
     * The manifest is fetched from a full URL given by the caller.
     */
    @GET
    suspend fun getMenuManifest(
        @Url manifestUrl: String
    ): MenuManifest

    companion object
}
