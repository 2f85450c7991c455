/*
 * Groups an integer minimum order value with a list of DeliveryFeeBand entries, both read by Gson
 * from PascalCase keys.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class DeliveryFees(
    @SerializedName("MinimumOrderValue")
    val minimumOrderValue: Int,
    @SerializedName("Bands")
    val bands: List<DeliveryFeeBand>
)
