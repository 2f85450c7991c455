package app.dagger.experiment

import com.google.gson.annotations.SerializedName

/**
 * Experiments response of the experiments api.
 *
 * @param queryId the query id of the loaded experiments
 * @param activeExperiments the active experiments
 */
data class ApiExperiments(
    @field:SerializedName("QueryId") val queryId: String,
    @field:SerializedName("Active") val activeExperiments: Map<String, ApiExperiment<*>>
)
