/*
 * Holds an optional service fee configuration read by Gson, left null when ServiceFee is missing.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class RestaurantFees(
    @SerializedName("ServiceFee") val serviceFee: ServiceFeeConfig?,
)
