/*
 * Groups the active experiments by string key for one query. Equality and hash combine queryId
 * with the map, so map equality rests on each Experiment's equals.
 */
package com.renvalio.experiment

import com.google.gson.annotations.SerializedName

class Experiments(
    @SerializedName("QueryId")
    private val queryId: String,
    @SerializedName("Active")
    val activeExperiments: Map<String, Experiment<*>>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Experiments) return false

        if (queryId != other.queryId) return false
        // Map equality ignores entry order and compares the values by key.
        if (activeExperiments != other.activeExperiments) return false

        return true
    }

    override fun hashCode(): Int {
        var result = queryId.hashCode()
        result = 31 * result + activeExperiments.hashCode()
        return result
    }

    override fun toString(): String {
        return "Experiments(queryId=$queryId, activeExperiments=$activeExperiments)"
    }
}
