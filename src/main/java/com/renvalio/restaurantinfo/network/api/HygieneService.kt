package com.renvalio.restaurantinfo.network.api

import kotlinx.coroutines.Deferred as t0_2
import app.restaurant.model.HygieneResult
import retrofit2.http.GET
import retrofit2.http.Path

interface HygieneService {
    /**
     * Unlike the other services, this does not suspend; it returns a t0_2 wrapper.
     */
    @GET("api/{countryCode}/restaurants/{restaurantId}")
    fun getHygieneResult(@Path("countryCode") countryCode: String, @Path("restaurantId") restaurantId: String): t0_2<HygieneResult>
}
