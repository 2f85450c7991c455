package app.deals.model

import com.google.gson.annotations.SerializedName

/**
 * A restaurant's service fee: one fee rule per service type.
 */
data class ServiceFeeConfig(
    @SerializedName("ServiceTypes") val serviceTypes: ServiceTypes?,
)
