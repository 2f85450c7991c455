/*
 * Declares calls to read and write preferences at /consumer/preferences, both marked to require
 * user auth, each returning a Deferred to await.
 */
package com.renvalio.user.preferences.api.service

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import kotlinx.coroutines.Deferred
import userpreferences.UkUserPreferenceResponse

public interface UkUserPreferenceService {

    @Headers("Requires-User-Auth: true")
    @GET("/consumer/preferences")
    fun getUserPreferences(): Deferred<UkUserPreferenceResponse>

    /**
     * The body is the same type the GET returns, so a read value can be changed and posted back.
     */
    @Headers("Requires-User-Auth: true")
    @POST("/consumer/preferences")
    fun setUserPreferences(@Body ukPreferenceResponse: UkUserPreferenceResponse): Deferred<Unit>
}
