package app.deals.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * A restaurant's service fee: one fee rule per service type.
 */
data class ServiceFeeConfig(
    @c_2("ServiceTypes") val serviceTypes: ServiceTypes?,
)
