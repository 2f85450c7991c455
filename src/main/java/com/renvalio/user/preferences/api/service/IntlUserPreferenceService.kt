package com.renvalio.user.preferences.api.service

import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.Headers as k_2
import retrofit2.http.POST as o_2
import kotlinx.coroutines.Deferred as t0_2
import userpreferences.IntlUserPreferenceResponse

/**
 * Unlike the UK services, read and update use different paths, and the update takes the same type
 * the read returns.
 */
public interface IntlUserPreferenceService {

    @k_2("Requires-User-Auth: true")
    @f_2("/consumer/me/communication-preferences")
    fun getUserPreferences(): t0_2<IntlUserPreferenceResponse>

    @k_2("Requires-User-Auth: true")
    @o_2("/consumer/me/communication-preferences/update")
    fun setUserPreferences(@a_2 requestBody: IntlUserPreferenceResponse): t0_2<Unit>
}
