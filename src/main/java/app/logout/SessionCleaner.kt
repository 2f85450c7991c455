/*
 * Clears what a session leaves on the device: web cookies, all posted notifications and the
 * Facebook login, run in that order by clear(). The CookieManager is held lazily, and a cookie
 * failure does not stop the other two steps.
 */
package app.logout

import android.app.Application
import android.util.AndroidRuntimeException
import android.webkit.CookieManager
import app.analytics4.FacebookWrapper
import app.crashlog.AppLog
import app.crashlog.CrashReporter
import androidx.core.app.NotificationManagerCompat

class SessionCleaner(
    private val context: Application,
    private val crashLogger: CrashReporter,
    private val lazyCookieManager: Lazy<CookieManager>,
    private val facebookWrapper: FacebookWrapper
) {
    /**
     * This constructor fetches the CookieManager only on first use, so building the cleaner does
     * not create one.
     */
    constructor(
        context: Application,
        crashLogger: CrashReporter,
        facebookWrapper: FacebookWrapper
    ) : this(
        context,
        crashLogger,
        lazy { CookieManager.getInstance() },
        facebookWrapper
    )

    private fun cancelNotifications() {
        NotificationManagerCompat.from(context).cancelAll()
    }

    private fun clearCookies() {
        try {
            // Passing null means no completion callback; an AndroidRuntimeException here is
            // reported and logged, and clear() goes on to notifications and Facebook.
            lazyCookieManager.value.removeAllCookies(null)
        } catch (e: AndroidRuntimeException) {
            crashLogger.recordException(e)
            AppLog.warn("Android WebView is being updated.")
        }
    }

    private fun logOutFacebook() {
        facebookWrapper.logOutOfFacebook()
    }

    fun clear() {
        clearCookies()
        cancelNotifications()
        logOutFacebook()
    }
}
