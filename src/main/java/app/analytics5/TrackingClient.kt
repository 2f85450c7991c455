package app.analytics5

import analyticstools.AnalyticsProvider
import app.analytics.AnalyticsLogger
import app.experiment.ExperimentManager

/**
 * The "Optimizely" analytics tool: each routed event is tracked as an experiment event of the same
 * name, its other entries as the event tags.
 */
class TrackingClient(
    private val experimentManager: ExperimentManager,
    private val logger: AnalyticsLogger
) : AnalyticsProvider {

    override fun trackEvent(name: String, map: Map<String, Any>) {
        logger.logDebug("Tracking experiment event: $name")
        experimentManager.trackEvent(name, map - "providerName" - "eventName")
    }

    override fun getProviderName(): String = "Optimizely"
}
