package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The "productids" key is all lowercase and must match exactly.
 */
data class CrossSellBody(
    @JsonKey("restaurantId")
    val restaurantId: String,
    @JsonKey("productids")
    val productIds: List<String>,
    @JsonKey("OrderRequestDetails")
    val orderRequestDetails: OrderRequestDetails
)
