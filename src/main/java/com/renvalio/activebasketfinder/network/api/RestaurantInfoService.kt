/*
 * Declares a Retrofit suspend GET that fetches a Restaurant from a URL passed whole at each call.
 */
package com.renvalio.activebasketfinder.network.api

import com.renvalio.activebasketfinder.network.model.Restaurant
import retrofit2.http.GET
import retrofit2.http.Url
import app.experiment2.Monitored

interface RestaurantInfoService {

    @GET
    @Monitored
    suspend fun getInfo(@Url infoUrl: String): Restaurant
}
