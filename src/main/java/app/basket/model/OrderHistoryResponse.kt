package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * orders holds one page, and pagination gives its total, count and token.
 */
data class OrderHistoryResponse(
    @c_2(value = "consumerId") var consumerId: String,
    @c_2(value = "tenant") var tenant: String,
    @c_2(value = "orders") var orders: List<Order>,
    @c_2(value = "_pagination") var pagination: Pagination,
    @c_2(value = "timestamp") var timestamp: String
)
