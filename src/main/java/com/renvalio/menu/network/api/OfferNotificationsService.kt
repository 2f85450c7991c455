/*
 * Fetches offer notifications for one tenant and a list of restaurants in a suspend call, sending
 * the personalisation header and a caller-supplied Accept-Language.
 */
package com.renvalio.menu.network.api

import app.deals.model.OfferNotifications
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface OfferNotificationsService {

    /**
     * Retrofit repeats the restaurantIds query once for each list element.
     */
    @Headers("Personalisation: true")
    @GET("consumeroffers/notifications/{tenant}")
    suspend fun offerNotifications(
        @Path("tenant") tenant: String,
        @Query("restaurantIds") restaurantIds: List<String>,
        @Header("Accept-Language") acceptLanguageHeaderValue: String
    ): OfferNotifications
}
