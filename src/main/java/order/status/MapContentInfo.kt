/*
 * Gathers what an order-status map needs: the current status, the restaurant's name and address,
 * whether the order is for delivery, and the customer's address. Both addresses are nullable and
 * are carried over unchanged.
 */
package order.status

import app.basket.model.AddressInfo
import app.basket.model.Order
import app.basket.model.OrderStatus

data class MapContentInfo(
    val currentOrderStatus: OrderStatus,
    val restaurantName: String,
    val restaurantAddress: AddressInfo?,
    val isForDelivery: Boolean,
    val customerAddress: AddressInfo?
) {

    companion object {
        /**
         * Builds the info from an Order, turning the raw status value into an OrderStatus through
         * OrderStatus.fromValue. Every other field is copied straight from the order's restaurant,
         * information and consumer parts.
         */
        fun fromOrder(order: Order): MapContentInfo =
            with(order) {
                MapContentInfo(
                    currentOrderStatus = OrderStatus.fromValue(order.statusInfo.status),
                    restaurantName = order.restaurantInfo.name,
                    restaurantAddress = order.restaurantInfo.address,
                    isForDelivery = order.information.isDelivery,
                    customerAddress = order.consumerInfo.address
                )
            }
    }
}
