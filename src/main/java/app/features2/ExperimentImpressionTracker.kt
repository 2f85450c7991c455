/*
 * Turns experiment notifications into analytics events and log records. An impression produces an
 * ExperimentV2 analytics event stamped by the timestamp provider, then a separate LogContext of
 * module and experiment attributes sent to the stats logger. A configuration log event produces an
 * ExperimentV3 analytics event only when it reports a found variant. Both paths hand their built
 * events to the same EventConsumer, and no state is kept between calls.
 */
package app.features2

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.clock.TimestampProvider
import app.experiment.ExperimentImpression
import app.experiment.ExperimentListener
import app.log.StatsLogger
import app.logging.event.LogContext
import app.logging.event.LogLevel2
import features.config.ConfigurationLogger

/**
 * Listener which tracks experiment impressions.
 */
class ExperimentImpressionTracker(
    private val logger: EventConsumer,
    private val kirk: StatsLogger,
    private val timestampProvider: TimestampProvider,
) : ExperimentListener, ConfigurationLogger {
    override fun onExperimentImpression(impression: ExperimentImpression) {
        // The parent, platform and version fields are fixed strings; only the four experiment and
        // variant fields come from the impression.
        logger.handle(
            AnalyticsEvent.builder(
                eventName = "ExperimentV2",
                timestampProvider = timestampProvider,
            )
                .add("experiment_name", impression.experimentKey)
                .add("experiment_id", impression.experimentId)
                .add("experiment_variant_name", impression.experimentVariantKey)
                .add("experiment_variant_id", impression.experimentVariantId)
                .add("experiment_parent", "N/A")
                .add("experiment_platform", "optimizely_full_stack")
                .add("experiment_version", "1")
                .build()
        )

        // The log record repeats the experiment id, name and variant name but not the variant id,
        // and je_logtype takes the logType of INFO.
        val logContext = LogContext()
        logContext.attributes["Module"] = "Experiment"
        logContext.attributes["ModuleFeature"] = "optimizely_full_stack"
        logContext.attributes["je_logtype"] = LogLevel2.INFO.logType
        logContext.attributes["experiment_id"] = impression.experimentId
        logContext.attributes["experiment_name"] = impression.experimentKey
        logContext.attributes["experiment_variant_name"] = impression.experimentVariantKey
        kirk.log(logContext)
    }

    override fun log(type: ConfigurationLogger.LogEvent) {
        // Only VariantFoundEvent becomes an analytics event; any other LogEvent subtype is
        // ignored.
        when (type) {
            is ConfigurationLogger.LogEvent.VariantFoundEvent -> {
                logger.handle(
                    AnalyticsEvent.builder(
                        eventName = "ExperimentV3",
                        timestampProvider = timestampProvider,
                    )
                        .add("experiment_key", type.experimentKey)
                        .add("experiment_variant", type.experimentVariant)
                        .add("experiment_platform", "feature_management")
                        .add("experiment_version", "1")
                        .build()
                )
            }
            else -> {}
        }
    }
}
