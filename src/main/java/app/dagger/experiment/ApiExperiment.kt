package app.dagger.experiment

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Experiment entry of the experiments api response.
 *
 * @param name is the experiment name
 * @param variant the assigned variant
 * @param useBackendHttpHeaders whether the backend http headers are used for this experiment
 * @param associatedTicket the ticket associated with the experiment
 * @param version the experiment version
 * @param isTrackingDisabled whether tracking is disabled for this experiment
 */
data class ApiExperiment<out T>(
    @field:JsonKey("Name") val name: String,
    @field:JsonKey("Variant") val variant: T?,
    @field:JsonKey("UseBackendHttpHeaders")
    val useBackendHttpHeaders: Boolean,
    @field:JsonKey("AssociatedTicket") val associatedTicket: String?,
    @field:JsonKey("Version") val version: Int?,
    @field:JsonKey("IsTrackingDisabled") val isTrackingDisabled: Boolean?
)
