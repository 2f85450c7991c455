package app.basket.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only BasketId is required. productActions and dealActions use the singular keys Product and
 * Deal.
 */
data class UpdateBasket(
    @c_2("BasketId") private val basketId: String,
    @c_2("SelectedServiceType") private val selectedServiceType: SelectedServiceType?,
    @c_2("Product") private val productActions: ProductActions?,
    @c_2("Deal") private val dealActions: DealActions?,
    @c_2("OrderDetails") private val orderDetails: UpdateOrderDetails?
)
