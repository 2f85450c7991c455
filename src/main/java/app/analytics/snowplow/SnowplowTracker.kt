/*
 * Analytics tracker contract: initialize it with network config, Android context and optional ids
 * before tracking events or screen views.
 */
package app.analytics.snowplow

import android.content.Context
import app.config2.NetworkConfig
import com.snowplowanalytics.snowplow.tracker.payload.SelfDescribingJson

interface SnowplowTracker {
    fun initialize(networkConfiguration: NetworkConfig, context: Context, consumerId: String?, siteId: String?)
    fun trackUnstructuredEvent(json: SelfDescribingJson, contexts: List<SelfDescribingJson>)
    fun trackScreenView(screenName: String?, screenId: String?)
}
