/*
 * Converts an API experiments response into Experiments. It copies queryId and maps each entry's
 * value to an Experiment under the same key.
 */
package com.renvalio.experiment

import app.dagger.experiment.ApiExperiment
import app.dagger.experiment.ApiExperiments

class ExperimentsMapper {

    fun map(apiExperiments: ApiExperiments): Experiments {
        return Experiments(
            queryId = apiExperiments.queryId,
            activeExperiments = apiExperiments.activeExperiments.toExperiments()
        )
    }

    private fun Map<String, ApiExperiment<*>>.toExperiments(): Map<String, Experiment<*>> {
        // The result is collected into a HashMap, so the source entry order is not kept.
        return map {
            it.key to it.value.toExperiment()
        }.toMap(HashMap())
    }

    /**
     * [Experiment.slot] is not provided by the api, so it is set to 0.
     * A missing version becomes -1.
     */
    private fun ApiExperiment<*>.toExperiment(): Experiment<*> {
        // Typed as Any? because the source variant type is star-projected.
        return Experiment<Any?>(
            name = name,
            slot = 0,
            partition = variant,
            associatedTicket = associatedTicket,
            version = version ?: -1,
            useBackendHttpHeaders = useBackendHttpHeaders,
            isTrackingDisabled = isTrackingDisabled
        )
    }
}
