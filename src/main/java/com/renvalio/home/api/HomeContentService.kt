package com.renvalio.home.api

import app.home.model.HomeContentResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * Home discovery content (restaurants, restaurant/cuisine/dish sets and the views that order them)
 * for a postcode or a point. The signed-in user's token goes with it (their favourite restaurants);
 * signed-out calls stay anonymous.
 */
interface HomeContentService {

    @Headers("Requires-User-Auth: true")
    @GET("home/content")
    fun getHomeContent(
        @Query("postcode") postcode: String,
        @Header("Accept-Language") acceptLanguage: String
    ): Call<HomeContentResponse>

    @Headers("Requires-User-Auth: true")
    @GET("home/content")
    fun getHomeContent(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Header("Accept-Language") acceptLanguage: String
    ): Call<HomeContentResponse>
}
