/*
 * Holds one Gson-mapped fee band: an integer minimum amount and its integer fee.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class DeliveryFeeBand(
    @SerializedName("MinimumAmount")
    val minimumAmount: Int,
    @SerializedName("Fee")
    val fee: Int
)
