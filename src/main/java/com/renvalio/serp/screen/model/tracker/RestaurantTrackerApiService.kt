/*
 * Posts a tracker event to a URL given per call, and the returned Call sends nothing until it is
 * executed or enqueued.
 */
package com.renvalio.serp.screen.model.tracker

import app.tracking3.RestaurantTrackerEvent

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

import retrofit2.Call

interface RestaurantTrackerApiService {
    @POST
    fun sendSelectEvent(@Url url: String, @Body data: RestaurantTrackerEvent): Call<Void>
}
