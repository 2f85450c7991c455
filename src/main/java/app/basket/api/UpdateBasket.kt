/*
 * Gson payload that changes the basket with this id; every other part is nullable, so a request
 * carries only the service type, product, deal or order-details changes it needs.
 */
package app.basket.api

import com.google.gson.annotations.SerializedName

data class UpdateBasket(
    @SerializedName("BasketId") private val basketId: String,
    @SerializedName("SelectedServiceType") private val selectedServiceType: SelectedServiceType?,
    @SerializedName("Product") private val productActions: ProductActions?,
    @SerializedName("Deal") private val dealActions: DealActions?,
    @SerializedName("OrderDetails") private val orderDetails: UpdateOrderDetails?
)
