package com.renvalio.user.preferences.api.service

import com.renvalio.user.preferences.api.model.CommunicationPreferenceResponse
import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.Headers as k_2
import retrofit2.http.PUT as p_2
import retrofit2.http.Path as s_2
import app.experiment2.Monitored
import retrofit2.Response

/**
 * Both calls use the same path, so a tenant and type used for a read can be passed unchanged to
 * the update.
 */
public interface CommunicationPreferencesService {
    @Monitored
    @k_2("Requires-User-Auth: true")
    @f_2("/consumers/{tenant}/me/communication-preferences/{type}")
    public suspend fun getCommunicationPreference(
        @s_2("tenant") tenant: String,
        @s_2("type") communicationType: String,
    ): CommunicationPreferenceResponse

    /**
     * Returning Response<Unit> gives callers the status of a failed update instead of an
     * exception, which the read method would throw.
     */
    @Monitored
    @k_2("Requires-User-Auth: true")
    @p_2("/consumers/{tenant}/me/communication-preferences/{type}")
    public suspend fun updateCommunicationPreference(
        @s_2("tenant") tenant: String,
        @s_2("type") communicationType: String,
        @a_2 subscribedChannels: SubscribedChannels,
    ): Response<Unit>
}
