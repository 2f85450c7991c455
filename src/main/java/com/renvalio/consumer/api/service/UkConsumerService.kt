/*
 * Declares the same four authenticated calls as UkConsumerKongService, with identical paths,
 * headers, annotations and types; the two differ only in interface name.
 */
package com.renvalio.consumer.api.service

import com.renvalio.consumer.api.service.model.uk.NotificationPreferencesRequest
import com.renvalio.consumer.api.service.model.uk.NotificationPreferencesResponse
import app.experiment2.Monitored
import consumer.api.UkAddressesResponse
import consumer.api.UkConsumer
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface UkConsumerService {

    @GET("/consumer")
    @Headers("Requires-User-Auth: true")
    suspend fun getUserDetails(): UkConsumer

    @GET("/consumer/addresses")
    @Headers("Requires-User-Auth: true")
    suspend fun getAddresses(): UkAddressesResponse

    @GET("/consumer/preferences")
    @Headers("Requires-User-Auth: true")
    @Monitored
    suspend fun getNotificationPreferences(): NotificationPreferencesResponse

    /**
     * Returns Unit, so only the status matters, and a non-2xx reply makes Retrofit throw.
     */
    @POST("/consumer/preferences")
    @Headers("Requires-User-Auth: true")
    @Monitored
    suspend fun setUserPreferences(
        @Body items: NotificationPreferencesRequest
    )
}
