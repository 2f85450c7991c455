package com.renvalio.user.preferences.api.service

import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.Headers as k_2
import retrofit2.http.POST as o_2
import kotlinx.coroutines.Deferred as t0_2
import userpreferences.UkUserPreferenceResponse

/**
 * Same paths and types as UkUserPreferenceService; only the method names differ, so changes to one
 * belong in both.
 */
public interface UkUserPreferenceKongService {

    @k_2("Requires-User-Auth: true")
    @f_2("/consumer/preferences")
    fun getUserPreferencesAsync(): t0_2<UkUserPreferenceResponse>

    @k_2("Requires-User-Auth: true")
    @o_2("/consumer/preferences")
    fun setUserPreferencesAsync(@a_2 ukPreferenceResponse: UkUserPreferenceResponse): t0_2<Unit>
}
