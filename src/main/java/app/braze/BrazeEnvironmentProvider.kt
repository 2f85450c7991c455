package app.braze

import android.app.Application
import androidx.core.content.ContextCompat
import app.auth.SessionProvider
import app.config.Country
import app.prefs.AppPreferences
import com.renvalio.app.R
import com.renvalio.splash.ui.SplashActivity

/**
 * Everything BrazeManager needs to configure the SDK and identify the user, read from the
 * application's resources and the current session.
 */
class BrazeEnvironmentProvider(
    private val application: Application,
    val countryCode: Country,
    private val authStateProvider: SessionProvider,
    private val appPreferences: AppPreferences,
    val isHmsServiceAvailable: Boolean,
) {
    val apiKey: String get() = application.getString(R.string.braze_api_key)

    /** String resource holding the Firebase sender id. */
    val firebaseCloudMessagingSenderIdKey: Int get() = R.string.gcm_defaultSenderId

    val pushDeepLinkBackStackActivityClass: Class<*> get() = SplashActivity::class.java

    val handlePushDeepLinksAutomatically: Boolean get() = true

    /** Firebase registration is off on devices that get their push token from HMS. */
    val isFirebaseCloudMessagingRegistrationEnabled: Boolean get() = !isHmsServiceAvailable

    val defaultNotificationAccentColor: Int
        get() = ContextCompat.getColor(application, R.color.braze_notification_accent)

    val smallNotificationIcon: String get() = "ic_launcher"

    val largeNotificationIcon: String get() = "ic_launcher"

    val contentCardsUnreadVisualIndicatorEnabled: Boolean get() = false

    val customEndpoint: String get() = application.getString(R.string.braze_custom_endpoint)

    /** The signed-in user's id, or empty when nobody is signed in. */
    val userId: String
        get() = if (authStateProvider.isAuthenticated()) authStateProvider.getUserId().orEmpty() else ""
}
