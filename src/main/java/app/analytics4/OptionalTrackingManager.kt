/*
 * Applies one consent value to Adjust, Facebook automatic event logging, and a Firebase
 * "allow_personalized_ads" user property written as "true" or "false".
 */
package app.analytics4

import analytics.AnalyticsTracker
import com.adjust.sdk.Adjust

class OptionalTrackingManager(private val firebaseAnalyticsWrapper: AnalyticsTracker,
                              private val facebookWrapper: FacebookWrapper) {
    private fun applyConsent(enabled: Boolean) {
        Adjust.setEnabled(enabled)
        facebookWrapper.setDataCollectionEnabled(enabled)
        firebaseAnalyticsWrapper.setUserProperty("allow_personalized_ads", "$enabled")
    }

    fun disable() {
        applyConsent(false)
    }

    fun enable() {
        applyConsent(true)
    }
}
