package app.analytics.snowplow

import android.content.Context
import app.config2.NetworkConfig

/**
 * Implementations expect initialize to run before either track call.
 */
interface SnowplowTracker {
    fun initialize(networkConfiguration: NetworkConfig, context: Context, consumerId: String?, siteId: String?)
    fun trackUnstructuredEvent(json: h80.b_2, contexts: List<h80.b_2>)
    fun trackScreenView(screenName: String?, screenId: String?)
}
