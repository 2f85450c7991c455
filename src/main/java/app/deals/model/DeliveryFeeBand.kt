package app.deals.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both values are plain integers; no unit or currency is recorded here.
 */
data class DeliveryFeeBand(
    @c_2("MinimumAmount")
    val minimumAmount: Int,
    @c_2("Fee")
    val fee: Int
)
