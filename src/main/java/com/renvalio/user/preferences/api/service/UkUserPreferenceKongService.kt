/*
 * Declares calls to read and replace preferences at /consumer/preferences; the POST sends the same
 * type the GET returns, and callers await each Deferred.
 */
package com.renvalio.user.preferences.api.service

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import kotlinx.coroutines.Deferred
import userpreferences.UkUserPreferenceResponse

public interface UkUserPreferenceKongService {

    @Headers("Requires-User-Auth: true")
    @GET("/consumer/preferences")
    fun getUserPreferencesAsync(): Deferred<UkUserPreferenceResponse>

    /**
     * Uses the same path as the GET, with POST choosing the write.
     */
    @Headers("Requires-User-Auth: true")
    @POST("/consumer/preferences")
    fun setUserPreferencesAsync(@Body ukPreferenceResponse: UkUserPreferenceResponse): Deferred<Unit>
}
