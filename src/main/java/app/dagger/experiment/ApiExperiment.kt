package app.dagger.experiment

import com.google.gson.annotations.SerializedName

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
    @field:SerializedName("Name") val name: String,
    @field:SerializedName("Variant") val variant: T?,
    @field:SerializedName("UseBackendHttpHeaders")
    val useBackendHttpHeaders: Boolean,
    @field:SerializedName("AssociatedTicket") val associatedTicket: String?,
    @field:SerializedName("Version") val version: Int?,
    @field:SerializedName("IsTrackingDisabled") val isTrackingDisabled: Boolean?
)
