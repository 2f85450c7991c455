package com.renvalio.activebasketfinder.network.api

import com.renvalio.activebasketfinder.network.model.Restaurant
import retrofit2.http.GET as f_2
import retrofit2.http.Url as y_2
import app.experiment2.Monitored

/**
 * Suspending call, so it must run in a coroutine; failures reach the caller as exceptions.
 */
interface RestaurantInfoService {

    @f_2
    @Monitored
    suspend fun getInfo(@y_2 infoUrl: String): Restaurant
}
