/*
 * Declares Retrofit calls that read and update the caller's communication preferences; callers
 * await the returned Deferred for the result.
 */
package com.renvalio.user.preferences.api.service

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import kotlinx.coroutines.Deferred
import userpreferences.IntlUserPreferenceResponse

public interface IntlUserPreferenceService {

    @Headers("Requires-User-Auth: true")
    @GET("/consumer/me/communication-preferences")
    fun getUserPreferences(): Deferred<IntlUserPreferenceResponse>

    /**
     * Posts the same type that the GET returns, so a fetched value can be changed and sent back.
     */
    @Headers("Requires-User-Auth: true")
    @POST("/consumer/me/communication-preferences/update")
    fun setUserPreferences(@Body requestBody: IntlUserPreferenceResponse): Deferred<Unit>
}
