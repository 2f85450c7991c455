package com.renvalio.restaurantinfo.network.api

import kotlinx.coroutines.Deferred
import app.restaurant.model.HygieneResult
import retrofit2.http.GET
import retrofit2.http.Path

interface HygieneService {
    /**
     * Unlike the other services, this does not suspend; it returns a Deferred wrapper.
     */
    @GET("api/{countryCode}/restaurants/{restaurantId}")
    fun getHygieneResult(@Path("countryCode") countryCode: String, @Path("restaurantId") restaurantId: String): Deferred<HygieneResult>
}
