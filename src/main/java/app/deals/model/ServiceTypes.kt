package app.deals.model

import com.google.gson.annotations.SerializedName

/**
 * Holds three non-null ServiceFeeObject entries, one each under the Default, Collection and
 * Delivery JSON keys.
 */
data class ServiceTypes(
    @SerializedName("Default") val default: ServiceFeeObject,
    @SerializedName("Collection" ) val collection: ServiceFeeObject,
    @SerializedName("Delivery" ) val delivery: ServiceFeeObject,
)
