package com.renvalio.user.preferences.api.service

import ig0.a_2
import ig0.f_2
import ig0.k_2
import ig0.o_2
import app.concurrent.t0_2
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
