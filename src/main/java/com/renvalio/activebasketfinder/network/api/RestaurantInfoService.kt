package com.renvalio.activebasketfinder.network.api

import com.renvalio.activebasketfinder.network.model.Restaurant
import ig0.f_2
import ig0.y_2
import app.experiment2.Monitored

/**
 * Suspending call, so it must run in a coroutine; failures reach the caller as exceptions.
 */
internal interface RestaurantInfoService {

    @f_2
    @Monitored
    suspend fun getInfo(@y_2 infoUrl: String): Restaurant
}
