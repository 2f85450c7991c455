package app.dagger.experiment

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Experiments response of the experiments api.
 *
 * @param queryId the query id of the loaded experiments
 * @param activeExperiments the active experiments
 */
data class ApiExperiments(
    @field:JsonKey("QueryId") val queryId: String,
    @field:JsonKey("Active") val activeExperiments: Map<String, ApiExperiment<*>>
)
