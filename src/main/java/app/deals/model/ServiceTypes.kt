package app.deals.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * All three entries, including default, are non-nullable.
 */
data class ServiceTypes(
    @c_2("Default") val default: ServiceFeeObject,
    @c_2("Collection" ) val collection: ServiceFeeObject,
    @c_2("Delivery" ) val delivery: ServiceFeeObject,
)
