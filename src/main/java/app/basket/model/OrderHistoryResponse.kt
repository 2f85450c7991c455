/*
 * Holds one page of a consumer's order history as parsed by Gson, with its orders and the paging
 * block read from the _pagination key.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

data class OrderHistoryResponse(
    @SerializedName(value = "consumerId") var consumerId: String,
    @SerializedName(value = "tenant") var tenant: String,
    @SerializedName(value = "orders") var orders: List<Order>,
    @SerializedName(value = "_pagination") var pagination: Pagination,
    @SerializedName(value = "timestamp") var timestamp: String
)
