package app.analytics5

import analyticstools.AnalyticsProvider
import app.analytics.AnalyticsLogger
import com.facebook.appevents.AppEventsLogger
import l60.BundleConverter

/**
 * The "Facebook" analytics tool: logs each routed event to Facebook app events under its name,
 * without the routing keys. Built with nulls when Facebook is off (see AnalyticsModule).
 */
open class FacebookAnalyticsTool(
    private val facebookLogger: AppEventsLogger?,
    private val analyticsLogger: AnalyticsLogger?
) : AnalyticsProvider {

    override fun trackEvent(name: String, map: Map<String, Any>) = logEvent(name, map)

    open fun logEvent(name: String, map: Map<String, Any>) {
        val parameters = BundleConverter.convertFrom(map - "providerName" - "eventName")
        analyticsLogger?.logFunctionCallback(name, parameters)
        facebookLogger?.logEvent(name, parameters)
    }

    override fun getProviderName(): String = "Facebook"
}
