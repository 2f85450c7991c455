/*
 * Fills the delivery details view from an order. Dine-in orders hide the view, and this check
 * comes first so it wins even if the order is typed as delivery; delivery orders get their
 * resolved address, and any other service type leaves the view untouched.
 */
package app.orders.details

import android.view.View
import app.basket.model.Order
import app.basket.model.ServiceType
import app.dinein.DineInFeature
import app.order.display.isDineInOrder
import com.renvalio.orders.ui.orderdetails.widget.DeliveryDetailsView
import orders.shared.AddressUtils

class DeliveryDetailsBinder(
    private val addressUtils: AddressUtils,
    private val dineInFeature: DineInFeature
) {

    fun bindDeliveryDetails(order: Order, view: DeliveryDetailsView) {
        val serviceType = ServiceType.fromValue(order.information.serviceType)

        when {
            order.isDineInOrder(dineInFeature) -> view.visibility = View.GONE
            serviceType == ServiceType.DELIVERY -> {
                addressUtils.getAddress(order).let {
                    view.setAddress(it)
                }
            }
        }
    }
}
