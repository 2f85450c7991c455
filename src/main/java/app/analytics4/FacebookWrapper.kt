package app.analytics4

import android.app.Application
import com.facebook.f_2
import i3.g_2

class FacebookWrapper(private val application: Application,
                      private val applicationId: String) {

    /**
     * These calls run on every construction, in this order, before any logger is created from this
     * wrapper.
     */
    init {
        f_2.E(applicationId)
        f_2.C(application)
        f_2.c()
        g_2.a(application)
    }

    fun logOutOfFacebook() {
        com.facebook.login.f_2.e().l()
    }

    fun createFacebookLogger(): g_2 =
            g_2.l(application, applicationId)

    fun setDataCollectionEnabled(enabled: Boolean) = f_2.F(enabled)
}
