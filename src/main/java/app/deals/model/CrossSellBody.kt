/*
 * Request body for cross-sell lookups: the restaurant id as a string, the product ids and the
 * order request details.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class CrossSellBody(
    @SerializedName("restaurantId")
    val restaurantId: String,
    @SerializedName("productids")
    val productIds: List<String>,
    @SerializedName("OrderRequestDetails")
    val orderRequestDetails: OrderRequestDetails
)
