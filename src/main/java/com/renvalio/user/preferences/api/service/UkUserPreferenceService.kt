package com.renvalio.user.preferences.api.service

import ig0.a_2
import ig0.f_2
import ig0.k_2
import ig0.o_2
import app.concurrent.t0_2
import userpreferences.UkUserPreferenceResponse

/**
 * Read and update share one path and one payload type, so a fetched value can be edited and sent
 * back.
 */
public interface UkUserPreferenceService {

    @k_2("Requires-User-Auth: true")
    @f_2("/consumer/preferences")
    fun getUserPreferences(): t0_2<UkUserPreferenceResponse>

    @k_2("Requires-User-Auth: true")
    @o_2("/consumer/preferences")
    fun setUserPreferences(@a_2 ukPreferenceResponse: UkUserPreferenceResponse): t0_2<Unit>
}
