/*
 * Matches experiment names seen in responses against entries stored under the
 * ExperimentsForInterceptor preference, and reports each newly seen match once.
 * trackNewExperiments splits each stored colon-delimited entry with ExperimentParser. For every
 * enabled entry that matches, it calls registerNewExperiments. That method uses the caller-owned
 * cache of name and value pairs to skip repeats, then sends an analytics event and a log context.
 */
package app.experiment2

import android.content.SharedPreferences
import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.log.StatsLogger
import app.logging.event.LogContext
import app.logging.event.LogLevel2

class ExperimentLogger(
    private val sharedPreferences: SharedPreferences,
    private val eventLogger: EventConsumer,
    private val getExperimentValuesUseCase: ExperimentParser,
    private val kirk: StatsLogger
) {

    /**
     * Registers the passed in [experimentNameFromResponse] and [experimentValueFromResponse] in [experimentCache]
     * when it matches an enabled experiment stored in the preferences
     */
    fun trackNewExperiments(
        experimentNameFromResponse: String,
        experimentValueFromResponse: String,
        experimentCache: MutableSet<Pair<String, String>>
    ) {
        // A missing preference yields the empty default, so nothing is tracked.
        val experimentsCache: MutableSet<String> =
            sharedPreferences.getStringSet("ExperimentsForInterceptor", HashSet<String>())!!

        // When several entries match one response name, the first to register supplies the id and
        // version; later ones find the pair already cached.
        for (experiment: String in experimentsCache) {
            // Entries without a colon are skipped. An entry with a colon must split into at least
            // five parts, or the destructuring below throws.
            if (experiment.contains(":")) {
                val experimentValues = getExperimentValuesUseCase.splitExperiment(experiment)
                val (lookupName: String, _, _, experimentId: String, experimentVersion: String) = experimentValues
                // The optional sixth part disables the entry only when it is exactly "true"; if it
                // is missing, the entry stays enabled.
                val disabled: Boolean = experimentValues.getOrNull(5) == "true"
                // lookup names may be delimited with dashes
                // only the parent (first) part is matched
                if (lookupName.contains("-")) {
                    // Matching is by substring. For example, lookup name "checkout-v2" gives
                    // parent "checkout", which matches a response name of "checkout_button".
                    val parentExperiment = lookupName.split("-".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0]

                    if (experimentNameFromResponse.contains(parentExperiment)) {
                        if (!disabled) {
                            registerNewExperiments(
                                experimentNameFromResponse, experimentValueFromResponse,
                                experimentId, experimentVersion, experimentCache
                            )
                        }
                    }
                } else {
                    if (experimentNameFromResponse.contains(lookupName)) {
                        if (!disabled) {
                            registerNewExperiments(
                                experimentNameFromResponse, experimentValueFromResponse,
                                experimentId, experimentVersion, experimentCache
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * This registers the new experiment into the [experimentCache] for tracking
     * It logs an analytics event and a log message for it
     */
    private fun registerNewExperiments(
        experimentNameFromResponse: String,
        experimentValueFromResponse: String,
        experimentId: String,
        experimentVersion: String,
        experimentCache: MutableSet<Pair<String, String>>
    ) {
        val experimentDetail = Pair(experimentNameFromResponse, experimentValueFromResponse)
        // Duplicates are judged by the name and value pair, so a new variant value for the same
        // name is logged again.
        if (!experimentCache.contains(experimentDetail)) {
            experimentCache.add(experimentDetail)
            eventLogger.handle(
                AnalyticsEvent.create("ExperimentV2")
                    .put("experiment_name", experimentNameFromResponse)
                    .put("experiment_variant_name", experimentValueFromResponse)
                    .put("experiment_id", experimentId)
                    .put("experiment_parent", experimentId)
                    .put("experiment_version", experimentVersion)
                    .put("experiment_variant_id", "")
                    .put("experiment_platform", "experiment_api")
                    .build()
            )
            // The same details also go to StatsLogger, with fixed module fields and the INFO log
            // type.
            val logContext = LogContext()
            logContext.values["Module"] = "Experiment"
            logContext.values["ModuleFeature"] = "experiment_api"
            logContext.values["je_logtype"] = LogLevel2.INFO.logType
            logContext.values["experiment_id"] = experimentId
            logContext.values["experiment_name"] = experimentNameFromResponse
            logContext.values["experiment_variant_name"] = experimentValueFromResponse
            kirk.log(logContext)
        }
    }
}
