/*
 * Thin wrapper that forwards event logging, the user ID, user properties and default event
 * parameters to a FirebaseAnalytics instance. Each new instance resets the default event
 * parameters to null when it is built.
 */
package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker(private val analytics: FirebaseAnalytics) {

    init {
        clearUserId()
    }

    fun clearUserId() {
        analytics.setDefaultEventParameters(null)
    }

    fun logEvent(eventName: String, bundle: Bundle?) {
        analytics.logEvent(eventName, bundle)
    }

    fun setDefaultEventParameters(bundle: Bundle) {
        analytics.setDefaultEventParameters(bundle)
    }

    fun setUserId(userId: String?) {
        analytics.setUserId(userId)
    }

    fun setUserProperty(key: String, value: String?) {
        analytics.setUserProperty(key, value)
    }
}
