/*
 * Describes a restaurant basket as Gson reads it: ids, service type, whether it can be ordered,
 * and a nested BasketSummary with its contents and totals.
 */
package app.basket6

import com.google.gson.annotations.SerializedName

/**
 * conversationId is a JVM transient field, which Gson skips by default when writing and reading
 * JSON.
 */
data class Basket(
    @SerializedName("BasketId")
    val basketId: String,
    @SerializedName("CreateDate")
    val createDate: String?,
    @SerializedName("RestaurantSeoName")
    val restaurantSeoName: String?,
    @SerializedName("RestaurantId")
    val restaurantId: Long,
    @SerializedName("MenuGroupId")
    val menuGroupId: String,
    @SerializedName("ServiceType")
    val serviceType: String,
    @SerializedName("BasketSummary")
    val basketSummary: BasketSummary,
    @SerializedName("IsOrderable")
    val isOrderable: Boolean,
    @Transient
    val conversationId: String
)
