package settings

import app.analytics4.AdjustAppSecret

/**
 * One country's analytics keys: the Adjust app secret and token and the Google Analytics tracking
 * id.
 */
data class AnalyticsSettings(
    val appSecret: AdjustAppSecret,
    val adjustToken: String,
    val trackingId: String
)
