/*
 * Retrofit endpoint that fetches restaurant info from a full URL the caller supplies.
 */
package com.renvalio.restaurantinfo.network.api

import app.restaurant.model.RestaurantInfo
import retrofit2.http.GET
import retrofit2.http.Url

interface RestaurantInfoService {
    @GET
    suspend fun getInfo(@Url infoUrl: String): RestaurantInfo
}
