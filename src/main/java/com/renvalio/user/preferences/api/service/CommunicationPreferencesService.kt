/*
 * Declares a Retrofit API for the "me" resource's preference of one communication type under a
 * tenant. Each call fills {tenant} and {type} from its first two arguments and sends the
 * Requires-User-Auth header.
 */
package com.renvalio.user.preferences.api.service

import com.renvalio.user.preferences.api.model.CommunicationPreferenceResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import app.experiment2.Monitored
import retrofit2.Response

public interface CommunicationPreferencesService {
    /**
     * Suspends until the body is decoded into CommunicationPreferenceResponse; under Retrofit's
     * suspend support a non-2xx status throws HttpException instead of returning.
     */
    @Monitored
    @Headers("Requires-User-Auth: true")
    @GET("/consumers/{tenant}/me/communication-preferences/{type}")
    public suspend fun getCommunicationPreference(
        @Path("tenant") tenant: String,
        @Path("type") communicationType: String,
    ): CommunicationPreferenceResponse

    /**
     * Returns the raw Response, so a non-2xx status does not throw and the caller must check
     * isSuccessful itself.
     */
    @Monitored
    @Headers("Requires-User-Auth: true")
    @PUT("/consumers/{tenant}/me/communication-preferences/{type}")
    public suspend fun updateCommunicationPreference(
        @Path("tenant") tenant: String,
        @Path("type") communicationType: String,
        @Body subscribedChannels: SubscribedChannels,
    ): Response<Unit>
}
