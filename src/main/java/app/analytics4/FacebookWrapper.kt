/*
 * Initialises the Facebook SDK with the given application id at construction and activates app
 * event logging. It also wraps logout, event-logger creation and the automatic app-event logging
 * switch.
 */
package app.analytics4

import android.app.Application
import app.crashreport.CrashReportHandler
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginManager

class FacebookWrapper(private val application: Application,
                      private val applicationId: String) {

    init {
        // The id is set before sdkInitialize so the SDK starts under it; activateApp runs last,
        // after full initialisation.
        FacebookSdk.setApplicationId(applicationId)
        FacebookSdk.sdkInitialize(application)
        FacebookSdk.fullyInitialize()
        AppEventsLogger.activateApp(application)
    }

    fun logOutOfFacebook() {
        LoginManager.getInstance().logOut()
    }

    fun createFacebookLogger(): AppEventsLogger =
            AppEventsLogger.newLogger(application, applicationId)

    fun setDataCollectionEnabled(enabled: Boolean) {
        FacebookSdk.setAutoLogAppEventsEnabled(enabled)
        // Runs on every call, whether logging is being enabled or disabled.
        CrashReportHandler.install()
    }
}
